/*
 * Looks up six views of a ComplainManagerActivity layout, stores them in the activity's fields,
 * and clears them again on request. The constructor does every lookup at once, so each listed id
 * must exist in the source and hold a view of the matching class. unbind() may be called at most
 * once, and after it the activity no longer holds these views.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ComplainManagerActivityBinder<T extends ComplainManagerActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets it to null to mark the bindings as cleared.
   */
  protected T target;

  public ComplainManagerActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTwinklingRefreshLayout = finder.findRequiredViewAsType(source, R.id.tlRefreshlayout, "field 'mTwinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so that the null check and the clearing below act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTwinklingRefreshLayout = null;
    target.mRecyclerView = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.rlNoData = null;

    this.target = null;
  }
}
