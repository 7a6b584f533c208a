/*
 * Binds an AddCarActivity by constructing an AddCarActivityUnbinder, which does the lookups and is
 * returned for later unbinding.
 */
package com.rensatra.ics.ui.activity.addCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCarActivity_ViewBinder implements ViewBinder<AddCarActivity> {
  @Override
  public Unbinder bind(Finder finder, AddCarActivity target, Object source) {
    return new AddCarActivityUnbinder<>(target, finder, source);
  }
}
