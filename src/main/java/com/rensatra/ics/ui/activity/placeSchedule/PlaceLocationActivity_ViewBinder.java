package com.rensatra.ics.ui.activity.placeSchedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder for PlaceLocationActivity's fields; it hands its work to
 * ViewBinding with the same target and source.
 */
public final class PlaceLocationActivity_ViewBinder implements ViewBinder<PlaceLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, PlaceLocationActivity target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }
}
