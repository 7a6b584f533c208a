/*
 * Connects the activity to ButterKnife's view-binding step: each bind call returns a new
 * ActivityUnbinder2 built from the target activity, the finder and the source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintenanceFamilyActivity_ViewBinder implements ViewBinder<MaintenanceFamilyActivity> {
  @Override
  public Unbinder bind(Finder finder, final MaintenanceFamilyActivity target, Object source) {
    return new ActivityUnbinder2<MaintenanceFamilyActivity>(target, finder, source);
  }
}
