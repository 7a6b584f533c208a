/*
 * Hands ButterKnife the binder for FeedbackActivity: bind creates a FeedbackActivityBinder from
 * the target, finder and source and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
    return new FeedbackActivityBinder<>(target, finder, source);
  }
}
