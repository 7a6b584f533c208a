/*
 * Binds the view holder of the pager adapter inside AccessFragment1 to the views of one page. It
 * uses the same ids and types as AccessFragmentBinding, except that there is no root layout field.
 * The constructor fills the holder's fields from source and unbind nulls them; unbind is valid
 * once per binding.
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

public class AccessViewHolderBinding<T extends AccessFragment1.ViewPageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each holder gets its own binding, since target and the bound fields belong to one holder.
   */
  public AccessViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.img = finder.findRequiredViewAsType(source, R.id.img_fragment_access, "field 'img'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_title, "field 'tvTitle'", TextView.class);
    target.tvLocal = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_local, "field 'tvLocal'", TextView.class);
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.btnGuestAccess = finder.findRequiredViewAsType(source, R.id.btn_fragment_access_guest_access, "field 'btnGuestAccess'", Button.class);
    target.btnSwitch = finder.findRequiredViewAsType(source, R.id.btn_fragment_access_switch, "field 'btnSwitch'", ImageButton.class);
    target.rlAccessSwitch = finder.findRequiredViewAsType(source, R.id.rl_access_switch, "field 'rlAccessSwitch'", RelativeLayout.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvName'", TextView.class);
    // R.id.tv is bound to tvHint and R.id.tv_remark to tvName, so the field names do not follow
    // the ids.
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the target is cleared at the end, so a repeat call lands
    // here.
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

    this.target = null;
  }
}
