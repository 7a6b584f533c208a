/*
 * Binds seven views onto the announcement activity and nulls the same seven fields in unbind. They
 * are a sliding tab strip, a ViewPager, an empty-data block and a no-network block with its
 * refresh button. The tab strip comes from the FlycoTabLayout library and the pager from AndroidX,
 * so the layout file has to use those exact classes.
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
import com.flyco.tablayout.SlidingTabLayout;

public class AnnouncementBinder<T extends AnnouncementActivity> implements Unbinder {
  protected T target;

  public AnnouncementBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.stlTab = finder.findRequiredViewAsType(source, R.id.stl_activity_announcement_tab, "field 'stlTab'", SlidingTabLayout.class);
    target.vpCenter = finder.findRequiredViewAsType(source, R.id.vp_activity_community_center, "field 'vpCenter'", ViewPager.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    // The field named tvLoadError is filled from iv_common and typed as ImageView, so the activity
    // must declare it as an ImageView or a supertype.
    target.tvLoadError = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'tvLoadError'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.lLNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'lLNullNetwork'", LinearLayout.class);
    target.btnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run for this binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stlTab = null;
    target.vpCenter = null;
    target.rlNoData = null;
    target.tvLoadError = null;
    target.tvCommon = null;
    target.lLNullNetwork = null;
    target.btnRefresh = null;

    this.target = null;
  }
}
