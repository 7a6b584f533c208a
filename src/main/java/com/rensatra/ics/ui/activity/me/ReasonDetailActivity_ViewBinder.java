/*
 * Lets ButterKnife bind ReasonDetailActivity: bind builds a ReasonDetailUnbinder for the given
 * target and source. The returned Unbinder is what the caller keeps to undo the binding.
 */
package com.rensatra.ics.ui.activity.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of ReasonDetailActivity's views to ReasonDetailUnbinder.
 */
public final class ReasonDetailActivity_ViewBinder implements ViewBinder<ReasonDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ReasonDetailActivity target, Object source) {
    return new ReasonDetailUnbinder<>(target, finder, source);
  }
}
