/*
 * Butter Knife's ViewBinder for PublishedEvaluationActivity: bind creates a
 * PublishedEvaluationActivityBinder for the target and view source and returns it as the caller's
 * Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of PublishedEvaluationActivity's views to PublishedEvaluationActivityBinder.
 */
public final class PublishedEvaluationActivity_ViewBinder implements ViewBinder<PublishedEvaluationActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishedEvaluationActivity target, Object source) {
    return new PublishedEvaluationActivityBinder<>(target, finder, source);
  }
}
