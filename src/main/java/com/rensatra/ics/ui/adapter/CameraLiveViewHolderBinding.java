/*
 * Binds a camera-live list row's views into the holder's checkBox and layout fields, and clears
 * them again on unbind. The constructor must run first, and unbind may then be called only once.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class CameraLiveViewHolderBinding<T extends CameraLiveAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public CameraLiveViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.checkBox = finder.findRequiredViewAsType(source, R.id.check_square_picture, "field 'checkBox'", Button.class);
    target.layout = finder.findRequiredViewAsType(source, R.id.ll_square_item, "field 'layout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.layout = null;

    this.target = null;
  }
}
