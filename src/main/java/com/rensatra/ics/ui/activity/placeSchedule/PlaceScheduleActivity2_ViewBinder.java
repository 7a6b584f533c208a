/*
 * Binds PlaceScheduleActivity2's views by passing target, finder and source to a new
 * PlaceScheduleActivity2Unbinder and returning it.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaceScheduleActivity2_ViewBinder implements ViewBinder<PlaceScheduleActivity2> {
  @Override
  public Unbinder bind(Finder finder, PlaceScheduleActivity2 target, Object source) {
    return new PlaceScheduleActivity2Unbinder<>(target, finder, source);
  }
}
