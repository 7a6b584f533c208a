/*
 * Creates the Butter Knife binding for ExerciseCenterActivity: bind returns a new
 * ExerciseCenterActivityUnbinder built from the target, finder and source.
 */
package com.rensatra.ics.ui.activity.exercise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExerciseCenterActivity_ViewBinder implements ViewBinder<ExerciseCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, ExerciseCenterActivity target, Object source) {
    return new ExerciseCenterActivityUnbinder<>(target, finder, source);
  }
}
