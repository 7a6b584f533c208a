/*
 * Binds a HouseKeepingAdapter row holder by passing target, finder and source to a new
 * HouseKeepingItemBinder, returned as its Unbinder.
 */
package com.rensatra.ics.ui.activity.houseKeeping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HouseKeepingAdapter$ViewHolder_ViewBinder implements ViewBinder<HouseKeepingAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HouseKeepingAdapter.ViewHolder target, Object source) {
    return new HouseKeepingItemBinder<>(target, finder, source);
  }
}
