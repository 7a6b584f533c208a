/*
 * Entry point the binding framework calls for LifePropertyPayActivity; it passes target, finder
 * and source to a new LifePropertyPayUnbinder, which performs every lookup immediately.
 */
package com.rensatra.ics.ui.activity.lifePayment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LifePropertyPayActivity_ViewBinder implements ViewBinder<LifePropertyPayActivity> {
  @Override
  public Unbinder bind(Finder finder, LifePropertyPayActivity target, Object source) {
    return new LifePropertyPayUnbinder<>(target, finder, source);
  }
}
