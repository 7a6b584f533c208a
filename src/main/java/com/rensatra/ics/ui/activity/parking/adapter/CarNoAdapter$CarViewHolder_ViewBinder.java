/*
 * ButterKnife binding entry for CarNoAdapter.CarViewHolder. bind hands the four view lookups to
 * CarNoViewHolderUnbinder and returns it so the fields can be cleared later.
 */
package com.rensatra.ics.ui.activity.parking.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarNoAdapter$CarViewHolder_ViewBinder
    implements ViewBinder<CarNoAdapter.CarViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CarNoAdapter.CarViewHolder target, Object source) {
    return new CarNoViewHolderUnbinder<>(target, finder, source);
  }
}
