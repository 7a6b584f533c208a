/*
 * ButterKnife entry point that creates the EMaintenanceSelectActivity_ViewBinding for an activity,
 * which performs the view lookups and returns an Unbinder.
 */
package com.rensatra.ics.ui.activity.property;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EMaintenanceSelectActivity_ViewBinder implements ViewBinder<EMaintenanceSelectActivity> {
  @Override
  public Unbinder bind(final Finder finder, final EMaintenanceSelectActivity target, Object source) {
    return new EMaintenanceSelectActivity_ViewBinding<EMaintenanceSelectActivity>(target, finder, source);
  }
}
