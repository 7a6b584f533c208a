/*
 * Binds the seven views an AnnounceView uses for its refreshable list, its empty-data panel and
 * its no-network panel, and clears them again. The constructor stores the target and resolves each
 * view by id through the Finder into the target's fields. unbind nulls the same fields and forgets
 * the target, throwing if it is called a second time.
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

public class AnnounceViewUnbinder<T extends AnnounceView> implements Unbinder {
  protected T target;

  public AnnounceViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.rlv_announce_view, "field 'listView'", ListView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    // The id iv_common resolves to an ImageView, and that view is stored in the field tvLoadError.
    target.tvLoadError = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'tvLoadError'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means this unbind has already run once; the exception reports the repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.refreshLayout = null;
    target.listView = null;
    target.rlNoData = null;
    target.tvLoadError = null;
    target.tvCommon = null;
    target.llNullNetwork = null;
    target.btnRrefresh = null;

    // Dropping the reference is what arms the guard above for any later call.
    this.target = null;
  }
}
