/*
 * Connects PropertyPayView to ButterKnife: bind hands the target, finder and source to a new
 * PropertyPayViewBinding and returns it as the Unbinder that later clears those bindings.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyPayView_ViewBinder implements ViewBinder<PropertyPayView> {
  @Override
  public Unbinder bind(Finder finder, PropertyPayView target, Object source) {
    return new PropertyPayViewBinding<>(target, finder, source);
  }
}
