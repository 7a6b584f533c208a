/*
 * Supplies the view-binding hook for RepairEmulateActivity: bind returns a new
 * RepairEmulateActivityViewBinding built from target, finder and source as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepairEmulateActivity_ViewBinder implements ViewBinder<RepairEmulateActivity> {
  @Override
  public Unbinder bind(final Finder finder, final RepairEmulateActivity target, Object source) {
    return new RepairEmulateActivityViewBinding<>(target, finder, source);
  }
}
