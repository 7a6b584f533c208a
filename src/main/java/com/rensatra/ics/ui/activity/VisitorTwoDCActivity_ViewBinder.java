/*
 * A ButterKnife view binder that hands binding of a VisitorTwoDCActivity to
 * VisitorTwoDCActivityBinder with the given finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VisitorTwoDCActivity_ViewBinder implements ViewBinder<VisitorTwoDCActivity> {
  @Override
  public Unbinder bind(Finder finder, VisitorTwoDCActivity target, Object source) {
    return new VisitorTwoDCActivityBinder<>(target, finder, source);
  }
}
