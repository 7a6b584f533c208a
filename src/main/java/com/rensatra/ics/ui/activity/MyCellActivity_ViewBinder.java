/*
 * Wires ButterKnife's ViewBinder for MyCellActivity to MyCellActivityBinding, which gets the
 * target, finder and source and is returned as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCellActivity_ViewBinder implements ViewBinder<MyCellActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCellActivity target, Object source) {
    return new MyCellActivityBinding<>(target, finder, source);
  }
}
