/*
 * Stores the collections screen's views on the activity and releases them in unbind. These are the
 * title bar, tab strip, pager, a no-network block with its refresh button, and an empty-data
 * block. It uses the same ids as the announcement binder for rl_no_data, iv_common, tv_common,
 * ll_null_network and btn_refresh, so both layouts must contain those empty-state and no-network
 * views.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

public class MyCollectionsBinder<T extends MyCollectionsActivity> implements Unbinder {
  protected T target;

  public MyCollectionsBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // The tab strip and pager come from the generic tl_title and vp_content ids rather than from
    // ids specific to this screen.
    target.stlTab = finder.findRequiredViewAsType(source, R.id.tl_title, "field 'stlTab'", SlidingTabLayout.class);
    target.vpCenter = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vpCenter'", ViewPager.class);
    target.lLNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'lLNullNetwork'", LinearLayout.class);
    target.btnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    // As on the announcement screen, tvLoadError is an ImageView taken from iv_common.
    target.tvLoadError = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'tvLoadError'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.stlTab = null;
    target.vpCenter = null;
    target.lLNullNetwork = null;
    target.btnRefresh = null;
    target.rlNoData = null;
    target.tvLoadError = null;
    target.tvCommon = null;

    // After this the activity's view fields are null, so any code still touching them after unbind
    // gets a NullPointerException.
    this.target = null;
  }
}
