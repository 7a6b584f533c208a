/*
 * Lets ButterKnife bind a WaterOrdersActivity by returning a new WaterOrdersActivityBinder, built
 * from the finder, target and source, as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WaterOrdersActivity_ViewBinder implements ViewBinder<WaterOrdersActivity> {
  @Override
  public Unbinder bind(Finder finder, WaterOrdersActivity target, Object source) {
    return new WaterOrdersActivityBinder<>(target, finder, source);
  }
}
