/*
 * Lets ButterKnife bind ParkingView by passing the target, finder and source to ParkingViewBinding
 * and returning it as the Unbinder.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParkingView_ViewBinder implements ViewBinder<ParkingView> {
  @Override
  public Unbinder bind(Finder finder, ParkingView target, Object source) {
    return new ParkingViewBinding<>(target, finder, source);
  }
}
