/*
 * Implements ButterKnife's ViewBinder for PlaceSelectActivity by creating a
 * PlaceSelectActivityBinder, which performs the lookups at once and is returned as the Unbinder
 * that later releases them.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaceSelectActivity_ViewBinder implements ViewBinder<PlaceSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, final PlaceSelectActivity target, Object source) {
    return new PlaceSelectActivityBinder<>(target, finder, source);
  }
}
