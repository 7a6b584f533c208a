/*
 * Holds the fragment in target from construction until unbind. The constructor writes seven of its
 * fields (the title image, two texts, two buttons and two containers), each looked up by id and
 * cast to its declared class. unbind nulls the same seven fields and then target itself, so any
 * later unbind throws IllegalStateException.
 */
package com.rensatra.ics.ui.deprecated;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * Binds the views of AccessFragment and clears them again on unbind; every view is required.
 */
public class AccessFragmentUnbinder<T extends AccessFragment> implements Unbinder {
  protected T target;

  public AccessFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.imgTitle = finder.findRequiredViewAsType(source, R.id.img_fragment_access, "field 'imgTitle'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_title, "field 'tvTitle'", TextView.class);
    target.tvLocal = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_local, "field 'tvLocal'", TextView.class);
    // btnSwitch must be an ImageButton and btnGuestAccess a Button (next line). A layout that
    // swaps the two classes fails here.
    target.btnSwitch = finder.findRequiredViewAsType(source, R.id.btn_fragment_access_switch, "field 'btnSwitch'", ImageButton.class);
    target.btnGuestAccess = finder.findRequiredViewAsType(source, R.id.btn_fragment_access_guest_access, "field 'btnGuestAccess'", Button.class);
    target.rlAccessSwitch = finder.findRequiredViewAsType(source, R.id.rl_access_switch, "field 'rlAccessSwitch'", RelativeLayout.class);
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Taken into a local, so the check and the seven assignments below act on one fragment.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgTitle = null;
    target.tvTitle = null;
    target.tvLocal = null;
    target.btnSwitch = null;
    target.btnGuestAccess = null;
    target.rlAccessSwitch = null;
    target.llTitle = null;

    this.target = null;
  }
}
