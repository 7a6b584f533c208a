/*
 * Supplies ButterKnife's ViewBinder for HousekeepingDetailActivity, returning a new
 * HousekeepingDetailActivityViewBinding built from target, finder and source on each bind call.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HousekeepingDetailActivity_ViewBinder implements ViewBinder<HousekeepingDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, HousekeepingDetailActivity target, Object source) {
    return new HousekeepingDetailActivityViewBinding<>(target, finder, source);
  }
}
