/*
 * Hands ButterKnife's bind request for ExerciseCenterActivity to a new
 * ExerciseCenterActivityBinder, built from the target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExerciseCenterActivity_ViewBinder implements ViewBinder<ExerciseCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, ExerciseCenterActivity target, Object source) {
    return new ExerciseCenterActivityBinder<>(target, finder, source);
  }
}
