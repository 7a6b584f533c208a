/*
 * Connects PropertyPayFragment to ButterKnife: bind casts the target, so a target of any other
 * type throws ClassCastException, and createUnbinder returns a new PropertyPayFragment_ViewBinding
 * as the Unbinder.
 */
package com.rensatra.ics.ui.deprecated;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyPayFragment_ViewBinder implements ViewBinder {
  public Unbinder createUnbinder(final Finder finder, final PropertyPayFragment target,
      Object source) {
    return new PropertyPayFragment_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (PropertyPayFragment) target, source);
  }
}
