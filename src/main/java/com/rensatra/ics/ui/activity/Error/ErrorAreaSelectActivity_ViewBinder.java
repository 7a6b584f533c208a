/*
 * Binds the views annotated with BindView in ErrorAreaSelectActivity by creating an
 * ErrorAreaSelectActivityBinding for the target, finder and source.
 */
package com.rensatra.ics.ui.activity.Error;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ErrorAreaSelectActivity_ViewBinder implements ViewBinder<ErrorAreaSelectActivity> {
    @Override
    public Unbinder bind(Finder finder, ErrorAreaSelectActivity target, Object source) {
        return new ErrorAreaSelectActivityBinding<>(target, finder, source);
    }
}
