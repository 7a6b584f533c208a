/*
 * ButterKnife ViewBinder for CommunityActivityMyFragment. Its bind method wraps the target, finder
 * and source in a new CommunityActivityMyFragmentUnbinder and returns it.
 */
package com.rensatra.ics.ui.deprecated;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityActivityMyFragment_ViewBinder implements ViewBinder<CommunityActivityMyFragment> {
  @Override public Unbinder bind(Finder finder, CommunityActivityMyFragment target, Object source) {
    return new CommunityActivityMyFragmentUnbinder<>(target, finder, source);
  }
}
