/*
 * Implements ButterKnife's ViewBinder for ConfirmParkingInfoFragment by building a
 * ConfirmParkingInfoFragmentBinding from the finder, target and source, and returning it as the
 * Unbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmParkingInfoFragment_ViewBinder implements ViewBinder<ConfirmParkingInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, ConfirmParkingInfoFragment target, Object source) {
    return new ConfirmParkingInfoFragmentBinding<>(target, finder, source);
  }
}
