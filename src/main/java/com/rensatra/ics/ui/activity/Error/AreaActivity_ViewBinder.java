/*
 * Binds the views annotated with BindView in AreaActivity by handing the target, finder and source
 * to AreaActivityBinding.
 */
package com.rensatra.ics.ui.activity.Error;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AreaActivity_ViewBinder implements ViewBinder<AreaActivity> {
    @Override
    public Unbinder bind(Finder finder, AreaActivity target, Object source) {
        return new AreaActivityBinding<>(target, finder, source);
    }
}
