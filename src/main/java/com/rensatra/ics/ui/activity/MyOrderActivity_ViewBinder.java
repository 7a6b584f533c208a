/*
 * Wires ButterKnife's ViewBinder for MyOrderActivity to MyOrderBinder, which gets the target,
 * finder and source and is returned as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderActivity_ViewBinder implements ViewBinder<MyOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, MyOrderActivity target, Object source) {
    return new MyOrderBinder<>(target, finder, source);
  }
}
