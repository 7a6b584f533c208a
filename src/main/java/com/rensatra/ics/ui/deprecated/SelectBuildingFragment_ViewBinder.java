/*
 * Registers SelectBuildingFragment with ButterKnife: bind casts the generic target to
 * SelectBuildingFragment, and createUnbinder wraps it with finder and source in a new
 * SelectBuildingFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.rensatra.ics.ui.deprecated;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectBuildingFragment_ViewBinder implements ViewBinder {
  public Unbinder createUnbinder(final Finder finder, final SelectBuildingFragment target,
      Object source) {
    return new SelectBuildingFragment_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (SelectBuildingFragment) target, source);
  }
}
