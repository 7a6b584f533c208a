/*
 * Gives CarManagerActivity its eleven views. These are the error block with its icon, text and
 * refresh button, the network-error and no-data layouts, the car list and its SmartRefreshLayout,
 * the add-car icon, the title and the back area. The constructor reads them all from source
 * through the finder. unbind nulls the same eleven fields and then clears target, which makes any
 * later unbind throw.
 */
package com.rensatra.ics.ui.activity.parking;

import android.widget.Button;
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

/**
 * Binds the views of CarManagerActivity and clears them again on unbind; every view is required.
 */
public class AccessFragmentUnbinder<T extends CarManagerActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  public AccessFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIVCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'mIVCommon'", ImageView.class);
    target.mTVCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'mTVCommon'", TextView.class);
    target.mBtnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
    // mErrorState must be a ConstraintLayout; a view with this id but another type makes this
    // lookup throw.
    target.mErrorState = finder.findRequiredViewAsType(source, R.id.mErrorState, "field 'mErrorState'", ConstraintLayout.class);
    target.mRecyclerManagerCar = finder.findRequiredViewAsType(source, R.id.mRecyclerManagerCar, "field 'mRecyclerManagerCar'", RecyclerView.class);
    target.mLLNetworkError = finder.findRequiredViewAsType(source, R.id.mLLNetworkError, "field 'mLLNetworkError'", LinearLayout.class);
    target.mRLNoData = finder.findRequiredViewAsType(source, R.id.mRLNoData, "field 'mRLNoData'", RelativeLayout.class);
    target.mIVAddCar = finder.findRequiredViewAsType(source, R.id.mIVAddCar, "field 'mIVAddCar'", ImageView.class);
    // mTVtTitle is filled from the id mTvTitle, so code must use the field spelling while the
    // layout uses the id.
    target.mTVtTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTVtTitle'", TextView.class);
    target.mLLBack = finder.findRequiredViewAsType(source, R.id.mLLBack, "field 'mLLBack'", LinearLayout.class);
    target.mSmartRefreshCarManager = finder.findRequiredViewAsType(source, R.id.mSmartRefreshCarManager, "field 'mSmartRefreshCarManager'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checking first means a repeated unbind throws without touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIVCommon = null;
    target.mTVCommon = null;
    target.mBtnRefresh = null;
    target.mErrorState = null;
    target.mRecyclerManagerCar = null;
    target.mLLNetworkError = null;
    target.mRLNoData = null;
    target.mIVAddCar = null;
    target.mTVtTitle = null;
    target.mLLBack = null;
    target.mSmartRefreshCarManager = null;

    this.target = null;
  }
}
