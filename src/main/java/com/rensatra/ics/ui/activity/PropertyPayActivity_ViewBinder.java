/*
 * Hands ButterKnife binding of a PropertyPayActivity to a new PropertyPayActivityBinder built from
 * target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyPayActivity_ViewBinder implements ViewBinder<PropertyPayActivity> {
  @Override
  public Unbinder bind(Finder finder, PropertyPayActivity target, Object source) {
    return new PropertyPayActivityBinder<>(target, finder, source);
  }
}
