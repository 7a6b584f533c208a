/*
 * Connects ButterKnife to CarManagerAdapter.CarViewHolder by handing the view lookups to
 * CarManagerViewHolderUnbinder.
 */
package com.rensatra.ics.ui.activity.parking.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarManagerAdapter$CarViewHolder_ViewBinder
    implements ViewBinder<CarManagerAdapter.CarViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CarManagerAdapter.CarViewHolder target, Object source) {
    // The returned unbinder has already filled the holder's fields, and it is kept so those fields
    // can be nulled later.
    return new CarManagerViewHolderUnbinder<>(target, finder, source);
  }
}
