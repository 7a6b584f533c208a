/*
 * Binds six views of a MyCarsView layout into the view's fields when constructed and nulls them
 * again in unbind, after which the binding cannot be reused.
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

public class MyCarsViewBinding<T extends MyCarsView> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing from source or names a view of a different class, so
   * all six ids, including the shared no-data and no-network views, must exist in the layout.
   */
  public MyCarsViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRlvCars = finder.findRequiredViewAsType(source, R.id.rlv_activity_my_cars_cars, "field 'mRlvCars'", ListView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since this.target is cleared at the end of unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlvCars = null;
    target.rlNoData = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.llNullNetwork = null;
    target.btnRrefresh = null;

    this.target = null;
  }
}
