/*
 * Binds a CarManagerActivity target by returning a new AccessFragmentUnbinder built from the
 * target, the finder and the source object.
 */
package com.rensatra.ics.ui.activity.parking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarManagerActivity_ViewBinder implements ViewBinder<CarManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, CarManagerActivity target, Object source) {
    return new AccessFragmentUnbinder<>(target, finder, source);
  }
}
