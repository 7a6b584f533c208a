/*
 * Binds the cart screen's views into a ShopCartActivity and later releases them. The constructor
 * looks up each required view by id through the Finder, assigns it to the target's field, and
 * routes clicks on the operate button to onDelOrSubmit through a debouncing listener. unbind nulls
 * those fields and detaches that listener, and may run only once.
 */
package com.rensatra.ics.ui.activity.shop.shopCart;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.swipeRecyclerView.SwipeMenuRecyclerView;
import com.rensatra.statusframelayout.StatusFrameLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ShopCartActivityBinder<T extends ShopCartActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been cleared.
   */
  private View operateButton;

  public ShopCartActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTwinklingRefreshLayout = finder.findRequiredViewAsType(source, R.id.trl_refresh_shop_cart, "field 'mTwinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRvProductsList = finder.findRequiredViewAsType(source, R.id.rv_products_list, "field 'mRvProductsList'", SwipeMenuRecyclerView.class);
    target.mCbProductCheckAll = finder.findRequiredViewAsType(source, R.id.cb_products_check_all, "field 'mCbProductCheckAll'", CheckBox.class);
    target.mTvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    // Fetched as a plain View first because it serves both as the field, once castView checks its
    // type, and as the click source; the description string names both in the error raised when
    // the view is missing.
    View view = finder.findRequiredView(source, R.id.btn_shop_cart_operate, "field 'mBtnDelOrSubmit' and method 'onDelOrSubmit'");
    target.mBtnDelOrSubmit = finder.castView(view, R.id.btn_shop_cart_operate, "field 'mBtnDelOrSubmit'", Button.class);
    operateButton = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDelOrSubmit(clicked);
      }
    });
    target.mTvDeliveryFeeHint = finder.findRequiredViewAsType(source, R.id.tv_delivery_fee_hint, "field 'mTvDeliveryFeeHint'", TextView.class);
    target.mRoot = finder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", StatusFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTwinklingRefreshLayout = null;
    target.mRvProductsList = null;
    target.mCbProductCheckAll = null;
    target.mTvTotalPrice = null;
    target.mBtnDelOrSubmit = null;
    target.mTvDeliveryFeeHint = null;
    target.mRoot = null;

    // Removing the listener drops the button's reference back to the activity.
    operateButton.setOnClickListener(null);
    operateButton = null;

    this.target = null;
  }
}
