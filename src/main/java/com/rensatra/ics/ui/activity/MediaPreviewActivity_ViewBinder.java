/*
 * Creates a MediaPreviewActivityViewBinding from the target, finder and source, and returns it as
 * ButterKnife's Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MediaPreviewActivity_ViewBinder implements ViewBinder<MediaPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, MediaPreviewActivity target, Object source) {
    return new MediaPreviewActivityViewBinding<>(target, finder, source);
  }
}
