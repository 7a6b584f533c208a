/*
 * Binds the seven views a CollectionView uses for its list, its pull-to-refresh container, its
 * empty-data panel and its no-network panel, and clears them again. The constructor keeps the
 * target and fills each field from the Finder by resource id. unbind nulls every one of those
 * fields and then the target itself, so a second unbind throws.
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
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CollectionViewUnbinder<T extends CollectionView> implements Unbinder {
  protected T target;

  public CollectionViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.lv_house_keeping_view, "field 'mListView'", ListView.class);
    // The refresh container here is a TwinklingRefreshLayout rather than the SmartRefreshLayout
    // the announce and community binders use, so the target's field must be declared with this
    // type.
    target.twinklingRefreshLayout = finder.findRequiredViewAsType(source, R.id.twrl_house_keeping_view, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    // The ImageView found under iv_common is stored in tvLoadError, as in the other list binders.
    target.tvLoadError = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'tvLoadError'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guard against a second unbind, which would find the target already released.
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
