/*
 * Creates the Butter Knife binding for an exercise list row holder: bind returns a new
 * ExerciseViewHolderUnbinder built from the target, finder and source.
 */
package com.rensatra.ics.ui.activity.exercise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExerciseAdapter$ExerciseViewHolder_ViewBinder implements ViewBinder<ExerciseAdapter.ExerciseViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ExerciseAdapter.ExerciseViewHolder target, Object source) {
    return new ExerciseViewHolderUnbinder<>(target, finder, source);
  }
}
