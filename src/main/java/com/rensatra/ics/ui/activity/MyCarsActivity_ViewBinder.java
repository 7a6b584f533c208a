/*
 * Gives ButterKnife the binder for MyCarsActivity: bind returns a new MyCarsActivityBinding built
 * from the target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCarsActivity_ViewBinder implements ViewBinder<MyCarsActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCarsActivity target, Object source) {
    return new MyCarsActivityBinding<>(target, finder, source);
  }
}
