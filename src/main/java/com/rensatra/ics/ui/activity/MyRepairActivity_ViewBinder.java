/*
 * Gives ButterKnife the Unbinder for a MyRepairActivity by passing the target, the finder and the
 * binding source to MyRepairBinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyRepairActivity_ViewBinder implements ViewBinder<MyRepairActivity> {
  @Override
  public Unbinder bind(Finder finder, MyRepairActivity target, Object source) {
    return new MyRepairBinder<>(target, finder, source);
  }
}
