/*
 * Binds the family bill screen's title bar, refresh container, list and its empty and offline
 * placeholders to fields of a FamilyBillActivity, and unbind nulls those eight fields again.
 * Binding happens once, in the constructor; unbind is allowed once, after which the binder holds
 * no target.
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

public class FamilyBillActivityBinder<T extends FamilyBillActivity> implements Unbinder {
  protected T target;

  /**
   * The list is found under the id rlv_announce_view and the refresh container under
   * smart_refresh, so renaming either id in the layout makes this constructor throw.
   */
  public FamilyBillActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.rlv_announce_view, "field 'listView'", ListView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.refreshLayout = null;
    target.listView = null;
    target.rlNoData = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.llNullNetwork = null;
    target.btnRrefresh = null;

    this.target = null;
  }
}
