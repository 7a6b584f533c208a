/*
 * Supplies the view binder for ExerciseRegisterActivity; bind returns an ActivityUnbinder built
 * from the target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExerciseRegisterActivity_ViewBinder implements ViewBinder<ExerciseRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, ExerciseRegisterActivity target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}
