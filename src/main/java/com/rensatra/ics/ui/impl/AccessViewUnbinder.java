/*
 * Fills the view fields of an AccessView from a layout source and later clears them. The
 * constructor keeps the target, then looks up each of the ten views by resource id through the
 * Finder and stores it straight into the matching field. unbind nulls those same fields and drops
 * the target. Because the dropped target is the marker for "already cleared", a second unbind
 * throws instead of passing silently.
 */
package com.rensatra.ics.ui.impl;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class AccessViewUnbinder<T extends AccessView> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; null means the bindings are gone.
   */
  protected T target;

  public AccessViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, and the quoted field name is handed to the Finder so that an absent
    // or mistyped view can be reported by field rather than by id.
    target.img = finder.findRequiredViewAsType(source, R.id.img_fragment_access, "field 'img'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_title, "field 'tvTitle'", TextView.class);
    target.tvLocal = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_local, "field 'tvLocal'", TextView.class);
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.btnGuestAccess = finder.findRequiredViewAsType(source, R.id.btn_fragment_access_guest_access, "field 'btnGuestAccess'", Button.class);
    target.btnSwitch = finder.findRequiredViewAsType(source, R.id.btn_fragment_access_switch, "field 'btnSwitch'", ImageButton.class);
    target.rlAccessSwitch = finder.findRequiredViewAsType(source, R.id.rl_access_switch, "field 'rlAccessSwitch'", RelativeLayout.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvName'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv, "field 'tvHint'", TextView.class);
    target.mRlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A repeated unbind reaches this check with a null target and fails loudly, so double teardown
    // is visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.img = null;
    target.tvTitle = null;
    target.tvLocal = null;
    target.llTitle = null;
    target.btnGuestAccess = null;
    target.btnSwitch = null;
    target.rlAccessSwitch = null;
    target.tvName = null;
    target.tvHint = null;
    target.mRlRoot = null;

    // Cleared last, after every field, so the guard above only trips once the views have really
    // been released.
    this.target = null;
  }
}
