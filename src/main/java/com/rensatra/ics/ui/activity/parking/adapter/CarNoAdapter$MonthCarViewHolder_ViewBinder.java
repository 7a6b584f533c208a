/*
 * ButterKnife binding entry for CarNoAdapter.MonthCarViewHolder. bind hands the six view lookups
 * to MonthCarViewHolderUnbinder and returns it so the fields can be nulled later.
 */
package com.rensatra.ics.ui.activity.parking.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarNoAdapter$MonthCarViewHolder_ViewBinder
    implements ViewBinder<CarNoAdapter.MonthCarViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CarNoAdapter.MonthCarViewHolder target, Object source) {
    return new MonthCarViewHolderUnbinder<>(target, finder, source);
  }
}
