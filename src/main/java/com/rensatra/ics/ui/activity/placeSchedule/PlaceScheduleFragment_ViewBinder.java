/*
 * Binds PlaceScheduleFragment's views by passing target, finder and source to a new
 * PlaceScheduleFragmentUnbinder and returning it.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaceScheduleFragment_ViewBinder implements ViewBinder<PlaceScheduleFragment> {
  @Override
  public Unbinder bind(Finder finder, PlaceScheduleFragment target, Object source) {
    return new PlaceScheduleFragmentUnbinder<>(target, finder, source);
  }
}
