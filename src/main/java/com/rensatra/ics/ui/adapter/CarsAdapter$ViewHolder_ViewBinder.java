/*
 * Lets ButterKnife bind a CarsAdapter.ViewHolder by passing the finder, holder and source to
 * CarsViewHolderBinding, and returns that binding as the Unbinder.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarsAdapter$ViewHolder_ViewBinder implements ViewBinder<CarsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CarsAdapter.ViewHolder target, Object source) {
    return new CarsViewHolderBinding<>(target, finder, source);
  }
}
