/*
 * Generated ButterKnife binder whose bind call creates an OrderFragmentUnbinder for the target
 * fragment from the given finder and source.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderFragment_ViewBinder implements ViewBinder<OrderFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderFragment target, Object source) {
    return new OrderFragmentUnbinder<>(target, finder, source);
  }
}
