/*
 * Looks up the ShopCarFragment views by id and stores them in its fields: the empty-state,
 * network-error and error-state containers, the refresh layout wrapping the cart list, and the top
 * bar. The constructor binds them through the Butter Knife Finder, which fails if an id is missing
 * or has another view class. unbind() sets each field back to null and then forgets the target,
 * which makes the binder single-use.
 */
package com.rensatra.ics.ui.activity.main;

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

public class ShopCarFragmentBinder<T extends ShopCarFragment> implements Unbinder {
  protected T target;

  public ShopCarFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRLNoData = finder.findRequiredViewAsType(source, R.id.mRLNoData, "field 'mRLNoData'", RelativeLayout.class);
    // The ids iv_common and tv_common are named differently from their fields, so renaming the
    // field does not change which view is found.
    target.mIVCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'mIVCommon'", ImageView.class);
    target.mTVCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'mTVCommon'", TextView.class);
    target.mLLNetworkError = finder.findRequiredViewAsType(source, R.id.mLLNetworkError, "field 'mLLNetworkError'", LinearLayout.class);
    // The refresh layout and the RecyclerView are bound separately, even though the list
    // presumably sits inside the refresh layout.
    target.mSmartRefreshShopCar = finder.findRequiredViewAsType(source, R.id.mSmartRefreshShopCar, "field 'mSmartRefreshShopCar'", SmartRefreshLayout.class);
    target.mRecyclerShopCar = finder.findRequiredViewAsType(source, R.id.mRecyclerShopCar, "field 'mRecyclerShopCar'", RecyclerView.class);
    target.mErrorState = finder.findRequiredViewAsType(source, R.id.mErrorState, "field 'mErrorState'", ConstraintLayout.class);
    target.mConstraintBar = finder.findRequiredViewAsType(source, R.id.mConstraintBar, "field 'mConstraintBar'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRLNoData = null;
    target.mIVCommon = null;
    target.mTVCommon = null;
    target.mLLNetworkError = null;
    target.mSmartRefreshShopCar = null;
    target.mRecyclerShopCar = null;
    target.mErrorState = null;
    target.mConstraintBar = null;

    // Dropping the target last lets the fragment and its views be collected once nothing else
    // holds them.
    this.target = null;
  }
}
