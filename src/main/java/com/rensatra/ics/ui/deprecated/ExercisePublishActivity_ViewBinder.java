/*
 * Butter Knife view binder for ExercisePublishActivity: bind returns an
 * ExercisePublishActivityBinder built from the target, finder and source.
 */
package com.rensatra.ics.ui.deprecated;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExercisePublishActivity_ViewBinder implements ViewBinder<ExercisePublishActivity> {
  @Override
  public Unbinder bind(Finder finder, ExercisePublishActivity target, Object source) {
    return new ExercisePublishActivityBinder<ExercisePublishActivity>(target, finder, source);
  }
}
