/*
 * Implements ButterKnife's ViewBinder for ComplainManagerActivity, returning a new
 * ComplainManagerActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplainManagerActivity_ViewBinder implements ViewBinder<ComplainManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, ComplainManagerActivity target, Object source) {
    return new ComplainManagerActivityBinder<>(target, finder, source);
  }
}
