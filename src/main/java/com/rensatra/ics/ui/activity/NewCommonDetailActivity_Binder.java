/*
 * Binds twelve view fields of the detail activity and wires two of them to click handlers on it.
 * Most views are fetched and cast in one call. The shopping cart frame and the add-to-cart button
 * are first fetched as plain views, so the same view can be stored in a field, kept here and given
 * a listener. unbind nulls the fields, then detaches both listeners through the kept views, then
 * drops the target.
 */
package com.rensatra.ics.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.jude.rollviewpager.RollPagerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class NewCommonDetailActivity_Binder<T extends NewCommonDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners; the activity's own fields are nulled first, so
   * these are the handles that remain.
   */
  private View shoppingCartView;
  private View addToShopCartView;

  public NewCommonDetailActivity_Binder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvSolidOut = finder.findRequiredViewAsType(source, R.id.tv_commodity_detail_solid_out, "field 'tvSolidOut'", TextView.class);
    target.llExplain = finder.findRequiredViewAsType(source, R.id.ll_explain, "field 'llExplain'", LinearLayout.class);
    target.tvExplain = finder.findRequiredViewAsType(source, R.id.tv_activity_explain, "field 'tvExplain'", TextView.class);
    target.rlvCommodityList = finder.findRequiredViewAsType(source, R.id.recycle_view_detail, "field 'rlvCommodityList'", RecyclerView.class);
    target.twinklingRefreshLayout = finder.findRequiredViewAsType(source, R.id.tlrf_goods_details, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.commitBtn = finder.findRequiredViewAsType(source, R.id.btn_activity_commodity_detail, "field 'commitBtn'", Button.class);
    target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvToolsTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvToolsTitle'", TextView.class);
    target.mTvShopCount = finder.findRequiredViewAsType(source, R.id.tv_shop_count, "field 'mTvShopCount'", TextView.class);
    // The description names both the field and the handler, so an error for a missing id points at
    // both.
    View view = finder.findRequiredView(source, R.id.fl_shopping_cart, "field 'mFlShoppingCart' and method 'toShopCart'");
    target.mFlShoppingCart = finder.castView(view, R.id.fl_shopping_cart, "field 'mFlShoppingCart'", FrameLayout.class);
    shoppingCartView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself after the first,
    // so a quick double tap reaches toShopCart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toShopCart(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_to_shop_cart, "field 'mBtnAddToShopCart' and method 'add2ShopCart'");
    target.mBtnAddToShopCart = finder.castView(view, R.id.btn_add_to_shop_cart, "field 'mBtnAddToShopCart'", Button.class);
    addToShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // add2ShopCart takes no arguments, unlike toShopCart, which receives the clicked view.
        target.add2ShopCart();
      }
    });
    target.rpvCarouse = finder.findRequiredViewAsType(source, R.id.rpv_housekeeping_img, "field 'rpvCarouse'", RollPagerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSolidOut = null;
    target.llExplain = null;
    target.tvExplain = null;
    target.rlvCommodityList = null;
    target.twinklingRefreshLayout = null;
    target.commitBtn = null;
    target.imgBack = null;
    target.tvToolsTitle = null;
    target.mTvShopCount = null;
    target.mFlShoppingCart = null;
    target.mBtnAddToShopCart = null;
    target.rpvCarouse = null;

    // Each listener's anonymous class holds the activity through target, so removing it releases
    // that reference. The views are still reachable here through these fields even though the
    // activity's fields were nulled above.
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
    addToShopCartView.setOnClickListener(null);
    addToShopCartView = null;

    this.target = null;
  }
}
