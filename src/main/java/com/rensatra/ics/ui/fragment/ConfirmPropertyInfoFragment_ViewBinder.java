/*
 * Implements ButterKnife's ViewBinder for ConfirmPropertyInfoFragment by building a
 * ConfirmPropertyInfoFragmentBinding from the finder, target and source, and returning it as the
 * Unbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmPropertyInfoFragment_ViewBinder implements ViewBinder<ConfirmPropertyInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, ConfirmPropertyInfoFragment target, Object source) {
    return new ConfirmPropertyInfoFragmentBinding<>(target, finder, source);
  }
}
