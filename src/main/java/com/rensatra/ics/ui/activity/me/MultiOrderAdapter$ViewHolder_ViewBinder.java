/*
 * Butter Knife ViewBinder for MultiOrderAdapter.ViewHolder. bind passes target, finder and source
 * to a new MultiOrderViewHolderUnbinder and returns it.
 */
package com.rensatra.ics.ui.activity.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

final public class MultiOrderAdapter$ViewHolder_ViewBinder implements ViewBinder<MultiOrderAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MultiOrderAdapter.ViewHolder target, Object source) {
        return new MultiOrderViewHolderUnbinder<>(target, finder, source);
    }
}
