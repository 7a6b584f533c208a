package com.rensatra.ics.ui.activity.videoList;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Delegates to VideoListActivityBinding; the Unbinder it returns releases those view
 * references.
 */
public final class VideoListActivity_ViewBinder implements ViewBinder<VideoListActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoListActivity target, Object source) {
    return new VideoListActivityBinding<>(target, finder, source);
  }
}
