/*
 * Called by ButterKnife to bind ParkingPayResultActivity. bind creates a
 * ParkingPayResultActivity_ViewBinding, which looks the views up at once. It then returns that
 * object so the caller can unbind later.
 */
package com.rensatra.ics.ui.activity.parking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of ParkingPayResultActivity's views to ParkingPayResultActivity_ViewBinding.
 */
public final class ParkingPayResultActivity_ViewBinder implements ViewBinder<ParkingPayResultActivity> {
  @Override
  public Unbinder bind(Finder finder, ParkingPayResultActivity target, Object source) {
    return new ParkingPayResultActivity_ViewBinding<>(target, finder, source);
  }
}
