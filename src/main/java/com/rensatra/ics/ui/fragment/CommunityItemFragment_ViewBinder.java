/*
 * Implements ButterKnife's ViewBinder for CommunityItemFragment by building a
 * CommunityItemFragmentBinding from the finder, target and source, and returning it as the
 * Unbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityItemFragment_ViewBinder implements ViewBinder<CommunityItemFragment> {
  @Override
  public Unbinder bind(Finder finder, CommunityItemFragment target, Object source) {
    return new CommunityItemFragmentBinding<>(target, finder, source);
  }
}
