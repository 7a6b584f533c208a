/*
 * ButterKnife ViewBinder; bind passes the target, Finder and source to OperateResultActivityBinder
 * and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OperateResultActivity_ViewBinder implements ViewBinder<OperateResultActivity> {
  @Override public Unbinder bind(Finder finder, OperateResultActivity target, Object source) {
    return new OperateResultActivityBinder<>(target, finder, source);
  }
}
