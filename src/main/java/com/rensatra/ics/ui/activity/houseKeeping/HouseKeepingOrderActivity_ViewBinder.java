/*
 * Binding entry for HouseKeepingOrderActivity: bind builds a HouseKeepingOrderBinder from target,
 * finder and source and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity.houseKeeping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HouseKeepingOrderActivity_ViewBinder implements ViewBinder<HouseKeepingOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, HouseKeepingOrderActivity target, Object source) {
    return new HouseKeepingOrderBinder<>(target, finder, source);
  }
}
