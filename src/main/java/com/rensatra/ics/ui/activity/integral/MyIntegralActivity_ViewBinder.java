/*
 * Builds a MyIntegralUnbinder, which binds the activity's views when constructed, and returns it
 * so those bindings can be released later.
 */
package com.rensatra.ics.ui.activity.integral;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyIntegralActivity_ViewBinder implements ViewBinder<MyIntegralActivity> {
  @Override
  public Unbinder bind(Finder finder, MyIntegralActivity target, Object source) {
    return new MyIntegralUnbinder<>(target, finder, source);
  }
}
