/*
 * ButterKnife ViewBinder for CommunityActivityFragment. Its bind method wraps the target, finder
 * and source in a new CommunityActivityFragmentUnbinder and returns it.
 */
package com.rensatra.ics.ui.deprecated;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityActivityFragment_ViewBinder implements ViewBinder<CommunityActivityFragment> {
  @Override public Unbinder bind(Finder finder, CommunityActivityFragment target, Object source) {
    return new CommunityActivityFragmentUnbinder<>(target, finder, source);
  }
}
