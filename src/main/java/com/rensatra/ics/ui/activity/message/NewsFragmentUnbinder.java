/*
 * Binds the seven views of NewsFragment's layout into its fields by resource id through a Finder,
 * and clears them again in unbind. Every lookup in the constructor is required and casts the view
 * to its field type. unbind nulls those fields and the target, so calling it twice throws.
 * NewsFragment_ViewBinder creates it.
 */
package com.rensatra.ics.ui.activity.message;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFragmentUnbinder<T extends NewsFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  public NewsFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mLvMessage = finder.findRequiredViewAsType(source, R.id.lv_message, "field 'mLvMessage'", ListView.class);
    target.smartRefreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.mFLBack = finder.findRequiredViewAsType(source, R.id.mFLBack, "field 'mFLBack'", FrameLayout.class);
    target.mTvAllRead = finder.findRequiredViewAsType(source, R.id.mTvAllRead, "field 'mTvAllRead'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvMessage = null;
    target.smartRefreshLayout = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.rlNoData = null;
    target.mFLBack = null;
    target.mTvAllRead = null;

    this.target = null;
  }
}
