/*
 * Creates the Butter Knife binding for ExercisePublishCustomActivity: bind returns a new
 * ExercisePublishCustomActivityUnbinder built from the target, finder and source.
 */
package com.rensatra.ics.ui.activity.exercise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExercisePublishCustomActivity_ViewBinder implements ViewBinder<ExercisePublishCustomActivity> {
  @Override
  public Unbinder bind(Finder finder, ExercisePublishCustomActivity target, Object source) {
    return new ExercisePublishCustomActivityUnbinder<>(target, finder, source);
  }
}
