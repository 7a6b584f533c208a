/*
 * Lets ButterKnife bind a PlacePayActivity by returning a new PlacePayActivityBinder built from
 * the target, finder and source.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlacePayActivity_ViewBinder implements ViewBinder<PlacePayActivity> {
  @Override
  public Unbinder bind(Finder finder, PlacePayActivity target, Object source) {
    return new PlacePayActivityBinder<>(target, finder, source);
  }
}
