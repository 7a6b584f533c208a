/*
 * Lets ButterKnife bind a ServiceTimeView by creating a ServiceTimeViewUnbinder over the target,
 * finder and source and returning it.
 */
package com.rensatra.ics.ui.activity.houseKeeping.serviceTime;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceTimeView_ViewBinder implements ViewBinder<ServiceTimeView> {
    @Override
    public Unbinder bind(Finder finder, ServiceTimeView target, Object source) {
        return new ServiceTimeViewUnbinder<>(target, finder, source);
    }
}
