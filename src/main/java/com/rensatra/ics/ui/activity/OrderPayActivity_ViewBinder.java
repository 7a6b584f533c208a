/*
 * ViewBinder whose bind call wraps target, Finder and source in an OrderPayActivityBinder that is
 * returned as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderPayActivity_ViewBinder implements ViewBinder<OrderPayActivity> {
  @Override public Unbinder bind(Finder finder, OrderPayActivity target, Object source) {
    return new OrderPayActivityBinder<>(target, finder, source);
  }
}
