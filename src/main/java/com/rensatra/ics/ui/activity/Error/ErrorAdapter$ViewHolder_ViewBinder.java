/*
 * Lets ButterKnife bind an ErrorAdapter.ViewHolder's annotated views by creating an
 * ErrorViewHolderBinding for the holder, finder and source.
 */
package com.rensatra.ics.ui.activity.Error;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ErrorAdapter$ViewHolder_ViewBinder implements ViewBinder<ErrorAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, ErrorAdapter.ViewHolder target, Object source) {
        return new ErrorViewHolderBinding<>(target, finder, source);
    }
}
