/*
 * Gives ButterKnife an AccessViewUnbinder, built from the target, finder and source, each time an
 * AccessView is bound.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccessView_ViewBinder implements ViewBinder<AccessView> {
  @Override
  public Unbinder bind(Finder finder, AccessView target, Object source) {
    return new AccessViewUnbinder<>(target, finder, source);
  }
}
