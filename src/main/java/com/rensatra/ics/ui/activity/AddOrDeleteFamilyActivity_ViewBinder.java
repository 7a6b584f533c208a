/*
 * Lets ButterKnife bind an AddOrDeleteFamilyActivity by creating an
 * AddOrDeleteFamilyActivityBinding for the given target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddOrDeleteFamilyActivity_ViewBinder implements ViewBinder<AddOrDeleteFamilyActivity> {
  @Override
  public Unbinder bind(Finder finder, AddOrDeleteFamilyActivity target, Object source) {
    return new AddOrDeleteFamilyActivityBinding<>(target, finder, source);
  }
}
