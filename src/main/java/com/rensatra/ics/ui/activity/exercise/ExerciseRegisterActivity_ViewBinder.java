/*
 * Creates the unbinder that binds an ExerciseRegisterActivity's views from the given source and
 * clears them later.
 */
package com.rensatra.ics.ui.activity.exercise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExerciseRegisterActivity_ViewBinder implements ViewBinder<ExerciseRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, ExerciseRegisterActivity target, Object source) {
    return new ExerciseRegisterActivityUnbinder<>(target, finder, source);
  }
}
