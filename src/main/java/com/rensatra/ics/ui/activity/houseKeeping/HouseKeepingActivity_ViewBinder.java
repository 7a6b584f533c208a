/*
 * Entry point for binding HouseKeepingActivity: each bind call builds a
 * HouseKeepingActivityUnbinder, which performs all lookups and is returned for later clearing.
 */
package com.rensatra.ics.ui.activity.houseKeeping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HouseKeepingActivity_ViewBinder implements ViewBinder<HouseKeepingActivity> {
  @Override
  public Unbinder bind(Finder finder, HouseKeepingActivity target, Object source) {
    return new HouseKeepingActivityUnbinder<>(target, finder, source);
  }
}
