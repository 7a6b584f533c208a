/*
 * Connects AddCarActivity to ButterKnife by creating its AddCarActivity_ViewBinding.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCarActivity_ViewBinder implements ViewBinder<AddCarActivity> {
  /**
   * Passes target, finder and source straight to the binding constructor and returns the binding
   * as the Unbinder.
   */
  @Override public Unbinder bind(Finder finder, AddCarActivity target, Object source) {
    return new AddCarActivity_ViewBinding<>(target, finder, source);
  }
}
