/*
 * Binds PlaceScheduleActivity's views by passing target, finder and source to a new
 * PlaceScheduleActivityUnbinder and returning it.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaceScheduleActivity_ViewBinder implements ViewBinder<PlaceScheduleActivity> {
  @Override
  public Unbinder bind(Finder finder, PlaceScheduleActivity target, Object source) {
    return new PlaceScheduleActivityUnbinder<>(target, finder, source);
  }
}
