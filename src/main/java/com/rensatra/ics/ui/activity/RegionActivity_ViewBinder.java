/*
 * Butter Knife's ViewBinder for RegionActivity, whose bind returns a new RegionActivityViewBinding
 * over the target and view source as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of RegionActivity's views to RegionActivityViewBinding.
 */
public final class RegionActivity_ViewBinder implements ViewBinder<RegionActivity> {
  @Override
  public Unbinder bind(Finder finder, RegionActivity target, Object source) {
    return new RegionActivityViewBinding<>(target, finder, source);
  }
}
