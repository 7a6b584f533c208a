/*
 * Gives ButterKnife the binding for MyCarsView by returning a new MyCarsViewBinding built from the
 * target, finder and source.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCarsView_ViewBinder implements ViewBinder<MyCarsView> {
  @Override
  public Unbinder bind(Finder finder, MyCarsView target, Object source) {
    return new MyCarsViewBinding<>(target, finder, source);
  }
}
