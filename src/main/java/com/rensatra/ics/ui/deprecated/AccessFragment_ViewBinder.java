/*
 * ButterKnife ViewBinder for AccessFragment. Its bind method wraps the target, finder and source
 * in a new AccessFragmentUnbinder and returns it.
 */
package com.rensatra.ics.ui.deprecated;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccessFragment_ViewBinder implements ViewBinder<AccessFragment> {
  @Override public Unbinder bind(Finder finder, AccessFragment target, Object source) {
    return new AccessFragmentUnbinder<>(target, finder, source);
  }
}
