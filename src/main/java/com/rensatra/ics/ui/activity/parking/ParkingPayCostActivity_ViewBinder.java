/*
 * Gives ButterKnife a binder for ParkingPayCostActivity that creates a
 * ParkingPayCostActivity_ViewBinding from the target, finder and source.
 */
package com.rensatra.ics.ui.activity.parking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParkingPayCostActivity_ViewBinder
        implements ViewBinder<ParkingPayCostActivity> {
    @Override public Unbinder bind(Finder finder, ParkingPayCostActivity target, Object source) {
        return new ParkingPayCostActivity_ViewBinding<>(target, finder, source);
    }
}
