/*
 * ButterKnife's ViewBinder for PropertyOtherPayConfirmActivity: bind returns a
 * PropertyOtherPayConfirmActivityUnbinder, whose constructor fills the view fields right away and
 * whose unbind clears them.
 */
package com.rensatra.ics.ui.activity.property;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyOtherPayConfirmActivity_ViewBinder implements ViewBinder<PropertyOtherPayConfirmActivity> {

    @Override
    public Unbinder bind(Finder finder, PropertyOtherPayConfirmActivity target,
                         Object source) {
        return new PropertyOtherPayConfirmActivityUnbinder<>(target, finder, source);
    }

}
