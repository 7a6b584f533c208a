/*
 * Gives ButterKnife an AnnounceViewUnbinder, built from the target, finder and source, each time
 * an AnnounceView is bound.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnnounceView_ViewBinder implements ViewBinder<AnnounceView> {
  @Override
  public Unbinder bind(Finder finder, AnnounceView target, Object source) {
    return new AnnounceViewUnbinder<>(target, finder, source);
  }
}
