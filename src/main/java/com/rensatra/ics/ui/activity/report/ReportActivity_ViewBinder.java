/*
 * Entry point ButterKnife uses for ReportActivity: bind builds a ReportActivityUnbinder, whose
 * constructor performs the view lookups, and returns it for later unbinding.
 */
package com.rensatra.ics.ui.activity.report;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportActivity_ViewBinder implements ViewBinder<ReportActivity> {
  @Override
  public Unbinder bind(Finder finder, ReportActivity target, Object source) {
    return new ReportActivityUnbinder<>(target, finder, source);
  }
}
