/*
 * Binds seven views of a MyRepairView layout into the view's fields and releases them in unbind; a
 * binding can unbind at most once.
 */
package com.rensatra.ics.ui.impl;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyRepairViewBinding<T extends MyRepairView> implements Unbinder {
  protected T target;

  public MyRepairViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // rlv_repair is bound as a TwinklingRefreshLayout from the tkrefreshlayout library and the
    // list as an androidx RecyclerView, so the layout must use exactly these classes or
    // findRequiredViewAsType throws.
    target.mRlvRepair = finder.findRequiredViewAsType(source, R.id.rlv_repair, "field 'mRlvRepair'", TwinklingRefreshLayout.class);
    target.mRecycleView = finder.findRequiredViewAsType(source, R.id.my_repair_recycle_view, "field 'mRecycleView'", RecyclerView.class);
    // The no-network and refresh views here fill the fields lLNullNetwork and btnRefresh, not
    // llNullNetwork and btnRrefresh as in the other bindings of this package.
    target.lLNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'lLNullNetwork'", LinearLayout.class);
    target.btnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws IllegalStateException when target is already null, that is, after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlvRepair = null;
    target.mRecycleView = null;
    target.lLNullNetwork = null;
    target.btnRefresh = null;
    target.rlNoData = null;
    target.ivCommon = null;
    target.tvCommon = null;

    this.target = null;
  }
}
