/*
 * Binds ten views of an AccessFragment by id in the constructor and releases them in unbind. The
 * constructor must run against the inflated layout (source) before the fragment reads any of these
 * fields. Unbind sets each field back to null so the fragment holds no views afterwards. A second
 * unbind throws because the target reference is already gone.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class AccessFragmentBinding<T extends AccessFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  public AccessFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is absent or of another type, using the quoted field name in
    // the message, so a layout missing any of these views fails here rather than later.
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

  @Override
  public void unbind() {
    T target = this.target;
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

    this.target = null;
  }
}
