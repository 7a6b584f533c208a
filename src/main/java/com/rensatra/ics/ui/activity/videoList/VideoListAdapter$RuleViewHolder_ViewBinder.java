package com.rensatra.ics.ui.activity.videoList;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Delegates each view holder's binding to RuleViewHolderBinding, built from
 * the same target, finder and source.
 */
public final class VideoListAdapter$RuleViewHolder_ViewBinder implements ViewBinder<VideoListAdapter.RuleViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VideoListAdapter.RuleViewHolder target, Object source) {
    return new RuleViewHolderBinding<>(target, finder, source);
  }
}
