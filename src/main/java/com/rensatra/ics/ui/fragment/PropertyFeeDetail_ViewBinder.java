/*
 * Gives ButterKnife the binding of a PropertyFeeDetail: bind builds the Unbinder from the target,
 * the finder and the source.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyFeeDetail_ViewBinder implements ViewBinder<PropertyFeeDetail> {
  @Override public Unbinder bind(Finder finder, PropertyFeeDetail target, Object source) {
    return new PropertyFeeDetailUnbinder<>(target, finder, source);
  }
}
