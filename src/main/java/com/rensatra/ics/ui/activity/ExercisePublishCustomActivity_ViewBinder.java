package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rensatra.ics.ui.activity.exercise.ExercisePublishCustomActivity;
import com.rensatra.ics.ui.activity.exercise.ExercisePublishCustomActivityUnbinder;

public final class ExercisePublishCustomActivity_ViewBinder implements ViewBinder<ExercisePublishCustomActivity> {
  @Override public Unbinder bind(Finder finder, ExercisePublishCustomActivity target,
      Object source) {
    // This method delegates to ExercisePublishCustomActivityUnbinder, which fills the target's
    // bound views from the source.
    return new ExercisePublishCustomActivityUnbinder<>(target, finder, source);
  }
}
