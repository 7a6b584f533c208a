/*
 * Binds a MyCarsActivity's title bar, add-car button, refresh layout and car list from source,
 * along with the views of its no-data and no-network states. unbind nulls all nine fields.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCarsActivityBinding<T extends MyCarsActivity> implements Unbinder {
  protected T target;

  public MyCarsActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mBtnAddCar = finder.findRequiredViewAsType(source, R.id.btn_activity_my_cars_add_car, "field 'mBtnAddCar'", Button.class);
    // refreshLayout is typed as SmartRefreshLayout, so the view under this id must be that class
    // or a subclass.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // mRlvCars is looked up as a ListView.
    target.mRlvCars = finder.findRequiredViewAsType(source, R.id.rlv_activity_my_cars_cars, "field 'mRlvCars'", ListView.class);
    // The next three lookups take the no-data layout and its image and text views by the common
    // ids rl_no_data, iv_common and tv_common.
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mBtnAddCar = null;
    target.refreshLayout = null;
    target.mRlvCars = null;
    target.rlNoData = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.llNullNetwork = null;
    target.btnRrefresh = null;

    this.target = null;
  }
}
