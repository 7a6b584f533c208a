/*
 * Hands the target, finder and source to a new ParkingFeeDetailUnbinder, which binds the parking
 * fee detail fragment's views.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParkingFeeDetail_ViewBinder implements ViewBinder<ParkingFeeDetail> {
  @Override public Unbinder bind(Finder finder, ParkingFeeDetail target, Object source) {
    return new ParkingFeeDetailUnbinder<>(target, finder, source);
  }
}
