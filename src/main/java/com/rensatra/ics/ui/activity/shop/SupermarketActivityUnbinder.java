/*
 * Binds the supermarket screen's views into SupermarketActivity's fields and wires the back and
 * cart buttons to target.onBack and target.toShopCart through debounced click listeners. The
 * constructor keeps the two clickable views in its own fields so that unbind() can clear their
 * listeners after nulling every bound field. unbind() may run only once; a second call throws.
 */
package com.rensatra.ics.ui.activity.shop;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SupermarketActivityUnbinder<T extends SupermarketActivity> implements Unbinder {

   protected T target;

   /**
    * Kept only so unbind() can detach the click listeners; the bound fields on target are nulled
    * separately.
    */
   private View cartView;
   private View backView;

   /**
    * Every lookup is required, so a layout lacking any of these ids makes construction throw
    * before the later fields are assigned.
    */
   public SupermarketActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.lvMainList = finder.findRequiredViewAsType(source, R.id.lv_classify_main_list, "field 'lvMainList'", ListView.class);
      target.lvMoreList = finder.findRequiredViewAsType(source, R.id.lv_classify_more_list, "field 'lvMoreList'", ListView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_supermarket, "field 'mRoot'", LinearLayout.class);
      target.rlNoMarket = finder.findRequiredViewAsType(source, R.id.rl_shop_no_market, "field 'rlNoMarket'", RelativeLayout.class);
      target.llSuper = finder.findRequiredViewAsType(source, R.id.ll_activity_supermarket, "field 'llSuper'", LinearLayout.class);
      target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
      target.lLMore = finder.findRequiredViewAsType(source, R.id.ll_more_list, "field 'lLMore'", LinearLayout.class);
      target.lLNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'lLNullNetwork'", LinearLayout.class);
      target.btnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
      // The two clickable views are found as plain View first, so the same instance gets both the
      // typed field through castView and the click listener.
      View view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onBack'");
      target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
      backView = view;
      // DebouncingOnClickListener suppresses clicks that follow too closely on an accepted one, so
      // a rapid double tap reaches onBack only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onBack(p0);
         }
      });
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mTvShopCount = finder.findRequiredViewAsType(source, R.id.tv_shop_count, "field 'mTvShopCount'", TextView.class);
      view = finder.findRequiredView(source, R.id.fl_shopping_cart, "field 'mFlShoppingCart' and method 'toShopCart'");
      target.mFlShoppingCart = finder.castView(view, R.id.fl_shopping_cart, "field 'mFlShoppingCart'", FrameLayout.class);
      cartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.toShopCart(p0);
         }
      });
      target.mLlTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
      target.mTvDeliveryFeeHint = finder.findRequiredViewAsType(source, R.id.tv_delivery_fee_hint, "field 'mTvDeliveryFeeHint'", TextView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // Guards against a second unbind(), which would otherwise reach the already-null backView.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvMainList = null;
      target.lvMoreList = null;
      target.refreshLayout = null;
      target.mRoot = null;
      target.rlNoMarket = null;
      target.llSuper = null;
      target.tvCount = null;
      target.lLMore = null;
      target.lLNullNetwork = null;
      target.btnRefresh = null;
      target.mIvBack = null;
      target.mTvTitle = null;
      target.mTvShopCount = null;
      target.mFlShoppingCart = null;
      target.mLlTitle = null;
      target.mTvDeliveryFeeHint = null;

      // Listeners are removed from the views themselves, because nulling target's fields alone
      // would leave the views holding listeners that reference target.
      backView.setOnClickListener(null);
      backView = null;
      cartView.setOnClickListener(null);
      cartView = null;

      this.target = null;
   }
}
