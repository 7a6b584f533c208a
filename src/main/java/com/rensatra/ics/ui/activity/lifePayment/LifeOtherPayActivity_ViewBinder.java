/*
 * Creates a LifeOtherPayUnbinder from the finder, activity and source, and returns it as the
 * activity's Unbinder.
 */
package com.rensatra.ics.ui.activity.lifePayment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LifeOtherPayActivity_ViewBinder implements ViewBinder<LifeOtherPayActivity> {
  @Override
  public Unbinder bind(Finder finder, LifeOtherPayActivity target, Object source) {
    return new LifeOtherPayUnbinder<>(target, finder, source);
  }
}
