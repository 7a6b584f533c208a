/*
 * Gives ButterKnife's ViewBinder entry for ServiceInfoActivity, returning a new ServiceInfoBinder
 * built from each call's target, finder and source as the Unbinder.
 */
package com.rensatra.ics.ui.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceInfoActivity_ViewBinder implements ViewBinder<ServiceInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, ServiceInfoActivity target,
                         Object source) {
        return new ServiceInfoBinder<>(target, finder, source);
    }
}
