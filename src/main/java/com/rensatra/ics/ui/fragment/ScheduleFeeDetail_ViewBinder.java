/*
 * Gives ButterKnife the binding of a ScheduleFeeDetail: bind builds the Unbinder from the target,
 * the finder and the source.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScheduleFeeDetail_ViewBinder implements ViewBinder<ScheduleFeeDetail> {
  @Override public Unbinder bind(Finder finder, ScheduleFeeDetail target, Object source) {
    return new ScheduleFeeDetailUnbinder<>(target, finder, source);
  }
}
