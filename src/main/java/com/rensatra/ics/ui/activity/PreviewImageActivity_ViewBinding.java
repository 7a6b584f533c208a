/*
 * Binds the image preview screen's ViewPager and two LinearLayouts to fields of the target with
 * ButterKnife, and clears them on unbind.
 */
package com.rensatra.ics.ui.activity;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class PreviewImageActivity_ViewBinding<T extends PreviewImageActivity> implements Unbinder {
  protected T target;

  public PreviewImageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mVpImage = finder.findRequiredViewAsType(source, R.id.vp_image, "field 'mVpImage'", ViewPager.class);
    // The field named progressBar receives the LinearLayout with id ll_preview_image.
    target.progressBar = finder.findRequiredViewAsType(source, R.id.ll_preview_image, "field 'progressBar'", LinearLayout.class);
    target.mLlPoint = finder.findRequiredViewAsType(source, R.id.ll_point, "field 'mLlPoint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpImage = null;
    target.progressBar = null;
    target.mLlPoint = null;

    this.target = null;
  }
}
