/*
 * Supplies the view-binding hook for RepairDetailActivity: bind builds a
 * RepairDetailActivityViewBinding from target, finder and source and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepairDetailActivity_ViewBinder implements ViewBinder<RepairDetailActivity> {
  @Override
  public Unbinder bind(final Finder finder, final RepairDetailActivity target, Object source) {
    return new RepairDetailActivityViewBinding<>(target, finder, source);
  }
}
