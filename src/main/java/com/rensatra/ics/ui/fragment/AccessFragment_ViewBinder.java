/*
 * Binds AccessFragment's views by passing target, finder and source to AccessFragmentBinding,
 * which it returns as the Unbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccessFragment_ViewBinder implements ViewBinder<AccessFragment> {
  @Override
  public Unbinder bind(Finder finder, AccessFragment target, Object source) {
    return new AccessFragmentBinding<>(target, finder, source);
  }
}
