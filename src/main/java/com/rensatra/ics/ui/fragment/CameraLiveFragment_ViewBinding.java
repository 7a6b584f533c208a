/*
 * Sets the fragment's four view fields from the source at construction and nulls them on unbind.
 * It then drops the target, so a repeated unbind throws IllegalStateException.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * Binds the camera page's refresh layout, preview image, camera name and camera list; every id is
 * required in fragment_camera_live.
 */
public class CameraLiveFragment_ViewBinding<T extends CameraLiveFragment> implements Unbinder {
  protected T target;

  public CameraLiveFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The refresh layout must be a TwinklingRefreshLayout and the list an androidx RecyclerView,
    // or a subclass of either.
    target.mTrlCameraInfo = finder.findRequiredViewAsType(source, R.id.trl_camera_info, "field 'mTrlCameraInfo'", TwinklingRefreshLayout.class);
    target.mImageSquare = finder.findRequiredViewAsType(source, R.id.image_square, "field 'mImageSquare'", ImageView.class);
    target.mTvCameraName = finder.findRequiredViewAsType(source, R.id.tv_camera_name, "field 'mTvCameraName'", TextView.class);
    target.mRvCamera = finder.findRequiredViewAsType(source, R.id.recycle_view_camera, "field 'mRvCamera'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTrlCameraInfo = null;
    target.mImageSquare = null;
    target.mTvCameraName = null;
    target.mRvCamera = null;

    this.target = null;
  }
}
