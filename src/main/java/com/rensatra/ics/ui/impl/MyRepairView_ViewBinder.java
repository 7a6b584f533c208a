/*
 * Gives ButterKnife the binding for MyRepairView by returning a new MyRepairViewBinding built from
 * the target, finder and source.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyRepairView_ViewBinder implements ViewBinder<MyRepairView> {
  @Override
  public Unbinder bind(Finder finder, MyRepairView target, Object source) {
    return new MyRepairViewBinding<>(target, finder, source);
  }
}
