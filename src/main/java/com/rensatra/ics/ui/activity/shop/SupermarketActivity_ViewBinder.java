/*
 * Binds SupermarketActivity's views by returning a new SupermarketActivityUnbinder built from the
 * target, the Finder and the source.
 */
package com.rensatra.ics.ui.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupermarketActivity_ViewBinder implements ViewBinder<SupermarketActivity> {
  @Override
  public Unbinder bind(Finder finder, SupermarketActivity target, Object source) {
    return new SupermarketActivityUnbinder<>(target, finder, source);
  }
}
