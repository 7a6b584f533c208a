/*
 * Lets ButterKnife bind an ErrorAreaAdapter.ViewHolder's annotated views by creating an
 * ErrorAreaViewHolderBinding for the holder, finder and source.
 */
package com.rensatra.ics.ui.activity.Error;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ErrorAreaAdapter$ViewHolder_ViewBinder implements ViewBinder<ErrorAreaAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, ErrorAreaAdapter.ViewHolder target, Object source) {
        return new ErrorAreaViewHolderBinding<>(target, finder, source);
    }
}
