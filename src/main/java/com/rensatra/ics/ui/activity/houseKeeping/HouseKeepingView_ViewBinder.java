/*
 * Binding entry for HouseKeepingView: bind hands target, finder and source to a new
 * HouseKeepingViewBinder.
 */
package com.rensatra.ics.ui.activity.houseKeeping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HouseKeepingView_ViewBinder implements ViewBinder<HouseKeepingView> {
  @Override
  public Unbinder bind(Finder finder, HouseKeepingView target, Object source) {
    return new HouseKeepingViewBinder<>(target, finder, source);
  }
}
