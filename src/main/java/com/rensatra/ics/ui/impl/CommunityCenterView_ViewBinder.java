/*
 * Binds a CommunityCenterView by returning a new CommunityCenterViewUnbinder built from the
 * target, the finder and the source.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityCenterView_ViewBinder implements ViewBinder<CommunityCenterView> {
  @Override
  public Unbinder bind(Finder finder, CommunityCenterView target, Object source) {
    return new CommunityCenterViewUnbinder<>(target, finder, source);
  }
}
