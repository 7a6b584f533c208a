/*
 * ButterKnife entry point that binds a CameraLiveAdapter.MyViewHolder by creating a
 * CameraLiveViewHolderBinding from the given finder and source view.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CameraLiveAdapter$MyViewHolder_ViewBinder implements ViewBinder<CameraLiveAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final CameraLiveAdapter.MyViewHolder target,
      Object source) {
    return new CameraLiveViewHolderBinding<CameraLiveAdapter.MyViewHolder>(target, finder, source);
  }
}
