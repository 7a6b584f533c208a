/*
 * Each bind call creates a fresh binder over the given activity and source, and that object is the
 * Unbinder the caller keeps in order to release the views.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of AddressWaterOderActivity's views to AddressWaterOrderBinder.
 */
public final class AddressWaterOderActivity_ViewBinder implements ViewBinder<AddressWaterOderActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressWaterOderActivity target, Object source) {
    return new AddressWaterOrderBinder<>(target, finder, source);
  }
}
