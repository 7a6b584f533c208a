/*
 * Binds AccessFragment1's views by passing target, finder and source to AccessFragment1Binding,
 * which it returns as the Unbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccessFragment1_ViewBinder implements ViewBinder<AccessFragment1> {
  @Override
  public Unbinder bind(Finder finder, AccessFragment1 target, Object source) {
    return new AccessFragment1Binding<>(target, finder, source);
  }
}
