/*
 * Gives a TradeDetailsActivity its title bar, refresh layout, list, empty-state panel and text by
 * looking each up in a layout source, and nulls them on unbind.
 * TradeDetailsActivity_ViewBinder.bind creates one of these for each call.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TradeDetailsActivityUnbinder<T extends TradeDetailsActivity> implements Unbinder {
  protected T target;

  public TradeDetailsActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or wrong view class makes the lookup throw, so the layout must contain all five
    // ids.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.twink_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycle_trade_details, "field 'recyclerView'", RecyclerView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rlNoData = null;
    target.tvCommon = null;

    this.target = null;
  }
}
