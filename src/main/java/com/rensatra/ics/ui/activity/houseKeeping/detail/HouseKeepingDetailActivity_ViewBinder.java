/*
 * Hands ButterKnife a binder for the detail screen: bind wraps target, finder and source in a
 * HouseKeepingDetailBinder and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity.houseKeeping.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HouseKeepingDetailActivity_ViewBinder implements ViewBinder<HouseKeepingDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, HouseKeepingDetailActivity target, Object source) {
    return new HouseKeepingDetailBinder<>(target, finder, source);
  }
}
