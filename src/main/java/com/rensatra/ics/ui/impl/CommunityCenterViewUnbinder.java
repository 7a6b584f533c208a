/*
 * Binds the seven views a CommunityCenterView uses for its refreshable list, its empty-data panel
 * and its no-network panel, and clears them again. The ids and view types are the same as in
 * AnnounceViewUnbinder, so both targets expect layouts carrying these ids. The constructor fills
 * the target's fields through the Finder, and unbind nulls them and the target, throwing on a
 * repeat call.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityCenterViewUnbinder<T extends CommunityCenterView> implements Unbinder {
  protected T target;

  public CommunityCenterViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The list comes from the id rlv_announce_view, the same id AnnounceViewUnbinder reads, so
    // this view's layout must define it as well.
    target.listView = finder.findRequiredViewAsType(source, R.id.rlv_announce_view, "field 'listView'", ListView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvLoadError = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'tvLoadError'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.refreshLayout = null;
    target.listView = null;
    target.rlNoData = null;
    target.tvLoadError = null;
    target.tvCommon = null;
    target.llNullNetwork = null;
    target.btnRrefresh = null;

    this.target = null;
  }
}
