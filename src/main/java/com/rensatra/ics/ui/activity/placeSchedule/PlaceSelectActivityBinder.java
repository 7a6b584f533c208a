/*
 * Fills the eleven @BindView fields of PlaceSelectActivity from a view source and nulls them in
 * unbind. PlaceSelectActivity_ViewBinder.bind creates it, so this class must keep the same
 * id-to-field mapping as the activity's annotations when a view is added or renamed.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlaceSelectActivityBinder<T extends PlaceSelectActivity> implements Unbinder {
  protected T target;

  public PlaceSelectActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRLNoData = finder.findRequiredViewAsType(source, R.id.mRLNoData, "field 'mRLNoData'", RelativeLayout.class);
    // The ids iv_common and tv_common feed mIVCommon and mTVCommon, and btn_refresh below feeds
    // mBtnRefresh, so field and id names differ for these three.
    target.mIVCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'mIVCommon'", ImageView.class);
    target.mTVCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'mTVCommon'", TextView.class);
    target.mLLNetworkError = finder.findRequiredViewAsType(source, R.id.mLLNetworkError, "field 'mLLNetworkError'", LinearLayout.class);
    // The refresh layout must be a SmartRefreshLayout and the list a RecyclerView, or the typed
    // lookup throws.
    target.mSmartRefreshCarManager = finder.findRequiredViewAsType(source, R.id.mSmartRefreshCarManager, "field 'mSmartRefreshCarManager'", SmartRefreshLayout.class);
    target.mRecyclerManagerCar = finder.findRequiredViewAsType(source, R.id.mRecyclerManagerCar, "field 'mRecyclerManagerCar'", RecyclerView.class);
    target.mErrorState = finder.findRequiredViewAsType(source, R.id.mErrorState, "field 'mErrorState'", ConstraintLayout.class);
    target.mBtnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
    target.mFLBack = finder.findRequiredViewAsType(source, R.id.mFLBack, "field 'mFLBack'", FrameLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.mTvRight, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same eleven fields the constructor set, in the same order.
    target.mRLNoData = null;
    target.mIVCommon = null;
    target.mTVCommon = null;
    target.mLLNetworkError = null;
    target.mSmartRefreshCarManager = null;
    target.mRecyclerManagerCar = null;
    target.mErrorState = null;
    target.mBtnRefresh = null;
    target.mFLBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;

    // Nulled last so the guard catches any later call.
    this.target = null;
  }
}
