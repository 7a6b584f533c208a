/*
 * Fills the receipt address list screen's fields and nulls them in unbind. The views are a title
 * bar, an add button, the list, a pull-to-refresh container and the empty-state views. The list is
 * bound as a plain ListView although its id reads rlv, so the layout must declare a ListView or a
 * subclass there. Lookups run in field order, and the first missing id stops construction with an
 * exception.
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

public class MyReceiptAddressBinder<T extends MyReceiptAddressActivity> implements Unbinder {
  protected T target;

  public MyReceiptAddressBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mBtnActivityMyReceiptAddressAddAddress = finder.findRequiredViewAsType(source, R.id.btn_activity_my_receipt_address_add_address, "field 'mBtnActivityMyReceiptAddressAddAddress'", Button.class);
    target.mRlvReceipt = finder.findRequiredViewAsType(source, R.id.rlv_receipt, "field 'mRlvReceipt'", ListView.class);
    // The refresh container shares the smart_refresh id and the SmartRefreshLayout class with the
    // order address screen.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target is cleared only after all fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mBtnActivityMyReceiptAddressAddAddress = null;
    target.mRlvReceipt = null;
    target.refreshLayout = null;
    target.rlNoData = null;
    target.ivCommon = null;
    target.tvCommon = null;

    this.target = null;
  }
}
