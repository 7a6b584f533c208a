/*
 * ButterKnife's ViewBinder for PropertyPayConfirmActivity: bind returns a
 * PropertyPayConfirmActivityUnbinder, which fills the view fields at construction and clears them
 * on unbind.
 */
package com.rensatra.ics.ui.activity.property;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyPayConfirmActivity_ViewBinder implements ViewBinder<PropertyPayConfirmActivity> {

    @Override
    public Unbinder bind(Finder finder, PropertyPayConfirmActivity target,
                         Object source) {
        return new PropertyPayConfirmActivityUnbinder<>(target, finder, source);
    }

}
