package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExercisePublishCustomActivity_ViewBinder implements ViewBinder<ExercisePublishCustomActivity> {
  @Override public Unbinder bind(Finder finder, ExercisePublishCustomActivity target,
      Object source) {
    // This method delegates to ExercisePublishCustomActivity_ViewBinding, which fills the target's
    // bound views from the source.
    return new ExercisePublishCustomActivity_ViewBinding<>(target, finder, source);
  }
}
