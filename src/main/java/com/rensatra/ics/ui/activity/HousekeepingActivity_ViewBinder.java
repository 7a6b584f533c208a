/*
 * Supplies ButterKnife's binder for HousekeepingActivity: bind builds a
 * HousekeepingActivityViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HousekeepingActivity_ViewBinder implements ViewBinder<HousekeepingActivity> {
  @Override public Unbinder bind(Finder finder, HousekeepingActivity target, Object source) {
    return new HousekeepingActivityViewBinding<>(target, finder, source);
  }
}
