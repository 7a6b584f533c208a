/*
 * Each bind call creates a new PreviewImageActivity_ViewBinding from the given target, finder and
 * source, and returns it as the Unbinder for those bindings.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of PreviewImageActivity for ButterKnife through PreviewImageActivity_ViewBinding.
 */
public final class PreviewImageActivity_ViewBinder implements ViewBinder<PreviewImageActivity> {
  @Override
  public Unbinder bind(Finder finder, PreviewImageActivity target, Object source) {
    return new PreviewImageActivity_ViewBinding<>(target, finder, source);
  }
}
