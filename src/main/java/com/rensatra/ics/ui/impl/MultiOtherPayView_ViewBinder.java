/*
 * Gives ButterKnife the binding for MultiOtherPayView by returning a new MultiOtherPayViewBinding
 * built from the target, finder and source.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MultiOtherPayView_ViewBinder implements ViewBinder<MultiOtherPayView> {
  @Override
  public Unbinder bind(Finder finder, MultiOtherPayView target, Object source) {
    return new MultiOtherPayViewBinding<>(target, finder, source);
  }
}
