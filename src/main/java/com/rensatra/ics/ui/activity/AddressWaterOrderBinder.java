/*
 * Stores the views of the order address screen on the activity and sets each back to null in
 * unbind. These are a submit button, the address list, the root layout, a pull-to-refresh
 * container and an empty-state block with an icon and text. Construction must run after the
 * content view exists, because every lookup is required and fails if its id is absent.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressWaterOrderBinder<T extends AddressWaterOderActivity> implements Unbinder {
  protected T target;

  public AddressWaterOrderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.lvAddress = finder.findRequiredViewAsType(source, R.id.lv_activity_order_address, "field 'lvAddress'", ListView.class);
    // The root field takes the view at the screen's own top-level layout id, bound as a
    // LinearLayout.
    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_address_water_oder, "field 'mRoot'", LinearLayout.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSubmit = null;
    target.lvAddress = null;
    target.mRoot = null;
    target.rlNoData = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.refreshLayout = null;

    // Clearing the binder's own reference last is what makes later calls throw rather than
    // silently repeat.
    this.target = null;
  }
}
