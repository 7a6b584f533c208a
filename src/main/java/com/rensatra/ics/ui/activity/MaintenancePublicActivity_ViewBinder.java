/*
 * ButterKnife view binder for MaintenancePublicActivity: bind passes the target, finder and source
 * to a new MaintenancePublicActivity_Unbinder and returns it.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintenancePublicActivity_ViewBinder implements ViewBinder<MaintenancePublicActivity> {
  @Override
  public Unbinder bind(Finder finder, MaintenancePublicActivity target, Object source) {
    return new MaintenancePublicActivity_Unbinder<>(target, finder, source);
  }
}
