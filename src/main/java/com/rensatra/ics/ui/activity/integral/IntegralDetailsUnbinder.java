/*
 * Looks up five required views in the source through the ButterKnife finder and stores each one in
 * the matching field of an IntegralDetailsActivity. unbind later sets those fields back to null.
 * The unbinder holds the activity only until unbind runs.
 */
package com.rensatra.ics.ui.activity.integral;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class IntegralDetailsUnbinder<T extends IntegralDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so construction fails if the layout lacks one of these ids or the
   * view found there has another type.
   */
  public IntegralDetailsUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.twink_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycle_trade_details, "field 'recyclerView'", RecyclerView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first call, so a second call throws and unbind can run
    // only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rlNoData = null;
    target.tvCommon = null;

    this.target = null;
  }
}
