/*
 * Lets ButterKnife bind PropertyMultiPayView by passing the target, finder and source to
 * PropertyMultiPayViewBinding, which is returned as the Unbinder.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyMultiPayView_ViewBinder implements ViewBinder<PropertyMultiPayView> {
  @Override
  public Unbinder bind(Finder finder, PropertyMultiPayView target, Object source) {
    return new PropertyMultiPayViewBinding<>(target, finder, source);
  }
}
