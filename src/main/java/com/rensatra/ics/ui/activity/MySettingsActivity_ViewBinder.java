/*
 * Gives ButterKnife the Unbinder for a MySettingsActivity by passing the target, the finder and
 * the binding source to MySettingsActivity_Binder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MySettingsActivity_ViewBinder implements ViewBinder<MySettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, MySettingsActivity target, Object source) {
    return new MySettingsActivity_Binder<>(target, finder, source);
  }
}
