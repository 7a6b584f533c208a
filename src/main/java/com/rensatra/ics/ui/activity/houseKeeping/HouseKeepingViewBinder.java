/*
 * Binds seven views of a HouseKeepingView to its fields by id and clears them on unbind, which may
 * run only once. These are the list, the refresh layout, the no-data and no-network panels and the
 * refresh button.
 */
package com.rensatra.ics.ui.activity.houseKeeping;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HouseKeepingViewBinder<T extends HouseKeepingView> implements Unbinder {
  protected T target;

  public HouseKeepingViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.lv_house_keeping_view, "field 'mListView'", ListView.class);
    target.twinklingRefreshLayout = finder.findRequiredViewAsType(source, R.id.twrl_house_keeping_view, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    // The field named tvLoadError is typed and checked as an ImageView, bound to the iv_common id.
    target.tvLoadError = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'tvLoadError'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    // Like the other lookups this is required, so a layout without btn_refresh fails binding even
    // if the no-network panel is never shown.
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran; repeating it throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.twinklingRefreshLayout = null;
    target.rlNoData = null;
    target.tvLoadError = null;
    target.tvCommon = null;
    target.llNullNetwork = null;
    target.btnRrefresh = null;

    this.target = null;
  }
}
