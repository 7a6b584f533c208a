/*
 * Lets ButterKnife bind a ServiceTimeActivity by creating a ServiceTimeActivityBinder over the
 * target, finder and source and returning it as the Unbinder.
 */
package com.rensatra.ics.ui.activity.houseKeeping.serviceTime;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceTimeActivity_ViewBinder implements ViewBinder<ServiceTimeActivity> {
    @Override
    public Unbinder bind(Finder finder, ServiceTimeActivity target, Object source) {
        return new ServiceTimeActivityBinder<>(target, finder, source);
    }
}
