/*
 * The entry point ButterKnife uses for VisitorTwoDimensionalCodeActivity: bind passes the finder,
 * activity and source to a new VisitorTwoDimensionalCodeActivityBinder and returns it as the
 * Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 访客二维码界面
 */
public final class VisitorTwoDimensionalCodeActivity_ViewBinder implements ViewBinder<VisitorTwoDimensionalCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, VisitorTwoDimensionalCodeActivity target, Object source) {
    return new VisitorTwoDimensionalCodeActivityBinder<>(target, finder, source);
  }
}
