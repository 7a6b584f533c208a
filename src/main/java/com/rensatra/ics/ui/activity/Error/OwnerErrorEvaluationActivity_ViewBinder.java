/*
 * Implements ButterKnife's ViewBinder for the activity: bind creates an
 * OwnerErrorEvaluationBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity.Error;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OwnerErrorEvaluationActivity_ViewBinder implements ViewBinder<OwnerErrorEvaluationActivity> {
  @Override
  public Unbinder bind(Finder finder, OwnerErrorEvaluationActivity target, Object source) {
    return new OwnerErrorEvaluationBinding<>(target, finder, source);
  }
}
