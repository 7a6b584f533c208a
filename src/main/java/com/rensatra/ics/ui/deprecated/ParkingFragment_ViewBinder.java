/*
 * Hooks ParkingFragment into ButterKnife: bind casts the generic target and hands it, with finder
 * and source, to a new ParkingFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.rensatra.ics.ui.deprecated;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParkingFragment_ViewBinder implements ViewBinder {
  public Unbinder createUnbinder(final Finder finder, final ParkingFragment target,
      Object source) {
    return new ParkingFragment_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (ParkingFragment) target, source);
  }
}
