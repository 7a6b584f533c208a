/*
 * A ButterKnife view binder that hands binding of a VisitorAuthorizationActivity to
 * VisitorAuthorizationActivityBinder with the given finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VisitorAuthorizationActivity_ViewBinder implements ViewBinder<VisitorAuthorizationActivity> {
  @Override
  public Unbinder bind(Finder finder, VisitorAuthorizationActivity target, Object source) {
    return new VisitorAuthorizationActivityBinder<>(target, finder, source);
  }
}
