/*
 * Generated ButterKnife binder whose bind call creates a MyRepairFragment_Unbinder for the target
 * fragment from the given finder and source.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyRepairFragment_ViewBinder implements ViewBinder<MyRepairFragment> {
  @Override
  public Unbinder bind(Finder finder, MyRepairFragment target, Object source) {
    return new MyRepairFragment_Unbinder<>(target, finder, source);
  }
}
