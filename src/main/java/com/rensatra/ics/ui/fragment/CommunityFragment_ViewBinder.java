/*
 * Gives ButterKnife the binding for CommunityFragment by creating a CommunityFragmentBinding from
 * the target, finder and source.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityFragment_ViewBinder implements ViewBinder<CommunityFragment> {
  @Override
  public Unbinder bind(Finder finder, CommunityFragment target, Object source) {
    return new CommunityFragmentBinding<>(target, finder, source);
  }
}
