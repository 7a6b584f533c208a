/*
 * Gives ButterKnife a binder for ParkingActivity that creates a ParkingActivity_ViewBinding from
 * the target, finder and source.
 */
package com.rensatra.ics.ui.activity.parking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParkingActivity_ViewBinder
        implements ViewBinder<ParkingActivity> {
    @Override public Unbinder bind(Finder finder, ParkingActivity target, Object source) {
        return new ParkingActivity_ViewBinding<>(target, finder, source);
    }
}
