/*
 * Butter Knife entry for SelectorMessageTypeActivity: bind builds a
 * SelectorMessageTypeActivityBinding over target, finder and source and returns it as the
 * Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectorMessageTypeActivity_ViewBinder implements ViewBinder<SelectorMessageTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectorMessageTypeActivity target, Object source) {
    return new SelectorMessageTypeActivityBinding<>(target, finder, source);
  }
}
