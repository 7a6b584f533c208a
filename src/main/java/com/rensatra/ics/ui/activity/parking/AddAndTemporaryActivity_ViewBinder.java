/*
 * Binds an AddAndTemporaryActivity target by returning a new AccessFragment1Unbinder built from
 * the target, the finder and the source object.
 */
package com.rensatra.ics.ui.activity.parking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddAndTemporaryActivity_ViewBinder implements ViewBinder<AddAndTemporaryActivity> {
  @Override
  public Unbinder bind(Finder finder, AddAndTemporaryActivity target, Object source) {
    return new AccessFragment1Unbinder<>(target, finder, source);
  }
}
