/*
 * Binds a pager page ViewHolder's views by passing target, finder and source to
 * AccessViewHolderBinding, which it returns as the Unbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccessFragment1$ViewPageAdapter$ViewHolder_ViewBinder implements ViewBinder<AccessFragment1.ViewPageAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AccessFragment1.ViewPageAdapter.ViewHolder target, Object source) {
    return new AccessViewHolderBinding<>(target, finder, source);
  }
}
