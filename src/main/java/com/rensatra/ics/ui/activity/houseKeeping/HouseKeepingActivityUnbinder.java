/*
 * Binds the housekeeping activity's title bar, tab strip, pager, retry button and the shared
 * no-network and no-data panels to fields on the activity, then clears them on unbind. Lookups go
 * through findRequiredViewAsType, so each id must exist in the layout with the stated class. After
 * unbind drops the activity reference, any further unbind throws.
 */
package com.rensatra.ics.ui.activity.houseKeeping;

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

public class HouseKeepingActivityUnbinder<T extends HouseKeepingActivity> implements Unbinder {
  protected T activity;

  public HouseKeepingActivityUnbinder(T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    activity.stlTab = finder.findRequiredViewAsType(source, R.id.stl_exercise_community_center_tab, "field 'stlTab'", SlidingTabLayout.class);
    activity.vpCenter = finder.findRequiredViewAsType(source, R.id.vp_exercise_community_center, "field 'vpCenter'", ViewPager.class);
    // The network-error panel, its refresh button and the no-data panel with its image and text
    // come from ids that HouseKeepingView also binds.
    activity.lLNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'lLNullNetwork'", LinearLayout.class);
    activity.btnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    activity.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    // tvLoadError is bound as an ImageView to iv_common, despite its prefix.
    activity.tvLoadError = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'tvLoadError'", ImageView.class);
    activity.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    activity.mTvDeliveryFeeHint = finder.findRequiredViewAsType(source, R.id.tv_delivery_fee_hint, "field 'mTvDeliveryFeeHint'", TextView.class);
  }

  /**
   * The fields nulled here match those assigned in the constructor one for one.
   */
  @Override
  public void unbind() {
    T activity = this.activity;
    // A null reference means bindings were already cleared; a second unbind is refused.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");


    activity.titleBar = null;
    activity.stlTab = null;
    activity.vpCenter = null;
    activity.lLNullNetwork = null;
    activity.btnRefresh = null;
    activity.rlNoData = null;
    activity.tvLoadError = null;
    activity.tvCommon = null;
    activity.mTvDeliveryFeeHint = null;

    this.activity = null;
  }
}
