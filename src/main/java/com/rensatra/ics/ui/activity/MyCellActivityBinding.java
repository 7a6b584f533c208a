/*
 * Binds a MyCellActivity's title bar, add-address button, address list, refresh layout and no-data
 * views from source, storing seven fields on the activity. unbind nulls all seven.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCellActivityBinding<T extends MyCellActivity> implements Unbinder {
  protected T target;

  public MyCellActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.btnActivityMyCellAddAddress = finder.findRequiredViewAsType(source, R.id.btn_activity_my_cell_add_address, "field 'btnActivityMyCellAddAddress'", Button.class);
    // The address list is looked up as a ListView, while refreshLayout below must be a
    // SmartRefreshLayout.
    target.mRlvActivityMyCellAddress = finder.findRequiredViewAsType(source, R.id.rlv_activity_my_cell_address, "field 'mRlvActivityMyCellAddress'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The no-data layout and its image and text use the same ids as MyCarsActivityBinding. The
    // layout must include those ids or the constructor throws.
    target.mRlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
    target.mIvCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'mIvCommon'", ImageView.class);
    target.mTvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'mTvCommon'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled only at the end of unbind, so this check stops a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.btnActivityMyCellAddAddress = null;
    target.mRlvActivityMyCellAddress = null;
    target.refreshLayout = null;
    target.mRlNoData = null;
    target.mIvCommon = null;
    target.mTvCommon = null;

    this.target = null;
  }
}
