/*
 * Binds LifePaymentView by handing the target, finder and source to a LifePaymentViewUnbinder,
 * which is returned.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LifePaymentView_ViewBinder implements ViewBinder<LifePaymentView> {
  @Override
  public Unbinder bind(Finder finder, LifePaymentView target, Object source) {
    return new LifePaymentViewUnbinder<>(target, finder, source);
  }
}
