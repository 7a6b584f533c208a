/*
 * Binds ten views of a PropertyPayView into its fields and nulls them in unbind: an address row
 * with a location icon and edit text, the pay list, and the shared no-data and no-network views.
 */
package com.rensatra.ics.ui.impl;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class PropertyPayViewBinding<T extends PropertyPayView> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if source lacks the id or the view has another class. These ten ids are the
   * first ten of PropertyMultiPayViewBinding, which adds multi-pay controls on top.
   */
  public PropertyPayViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvLocation = finder.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.rlvPay = finder.findRequiredViewAsType(source, R.id.lv_pay, "field 'rlvPay'", ListView.class);
    target.mLlLocation = finder.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", RelativeLayout.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    // btn_refresh fills the field spelled btnRrefresh, as in the other list bindings here.
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws IllegalStateException on a second call, since the first leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLocation = null;
    target.mTvAddress = null;
    target.mTvEdit = null;
    target.rlvPay = null;
    target.mLlLocation = null;
    target.rlNoData = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.llNullNetwork = null;
    target.btnRrefresh = null;

    this.target = null;
  }
}
