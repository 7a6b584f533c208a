/*
 * Binds the media preview screen's image view, video view and root frame into the activity and
 * nulls them on unbind. The activity can use them only between the constructor and unbind, and
 * unbinding twice throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.PhotoView;

public class MediaPreviewActivityViewBinding<T extends MediaPreviewActivity> implements Unbinder {
  protected T target;

  public MediaPreviewActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The view under R.id.image must be a PhotoView or a subclass of it, or the lookup throws.
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", PhotoView.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.mRootView = finder.findRequiredViewAsType(source, R.id.activity_media_preview, "field 'mRootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.videoView = null;
    target.mRootView = null;

    this.target = null;
  }
}
