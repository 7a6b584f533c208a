/*
 * Wires the commodity-detail activity's views into its fields, hooks two of them to click
 * handlers, and undoes both on unbind. The constructor resolves each view by resource id from
 * source. For the shopping-cart frame and the add-to-cart button it first fetches the plain View,
 * casts it into the typed field, and keeps the View in a private field so that unbind can later
 * remove the listener. Clicks go through DebouncingOnClickListener, which forwards to toShopCart
 * with the clicked view and to add2ShopCart with no argument. unbind can run only once, after the
 * constructor has finished.
 */
package com.rensatra.ics.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.listView.LoadingMoreListView;
import com.google.android.material.appbar.AppBarLayout;
import com.jude.rollviewpager.RollPagerView;

public class CommodityDetailActivityBinder<T extends CommodityDetailActivity> implements Unbinder { protected T activity;

  /**
   * Kept only so that unbind can clear the cart click listener; it is the same object that is
   * stored in mFlShoppingCart.
   */
  private View shoppingCartView;

  /**
   * Holds the add-to-cart button for the same reason, so that its listener can be removed in
   * unbind.
   */
  private View addToShopCartView;

  public CommodityDetailActivityBinder(final T activity, Finder finder, Object source) {
    this.activity = activity;

    View view;
    activity.tvSolidOut = finder.findRequiredViewAsType(source, R.id.tv_commodity_detail_solid_out, "field 'tvSolidOut'", TextView.class);
    activity.mRoot = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mRoot'", CoordinatorLayout.class);
    activity.rlvCommodityList = finder.findRequiredViewAsType(source, R.id.lmlv_reply_comment_list, "field 'rlvCommodityList'", LoadingMoreListView.class);
    activity.commitBtn = finder.findRequiredViewAsType(source, R.id.btn_activity_commodity_detail, "field 'commitBtn'", Button.class);
    activity.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    activity.tvToolsTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvToolsTitle'", TextView.class);
    activity.mTvShopCount = finder.findRequiredViewAsType(source, R.id.tv_shop_count, "field 'mTvShopCount'", TextView.class);
    // This is fetched as a plain View because it serves both the typed field and the click
    // listener, and the description names both uses for the lookup's error message.
    view = finder.findRequiredView(source, R.id.fl_shopping_cart, "field 'mFlShoppingCart' and method 'toShopCart'");
    activity.mFlShoppingCart = finder.castView(view, R.id.fl_shopping_cart, "field 'mFlShoppingCart'", FrameLayout.class);
    shoppingCartView = view;
    // Each anonymous listener captures the final activity parameter, so a click calls the handler
    // on the activity instance that was bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        activity.toShopCart(clickedView);
      }
    });
    activity.appBarLayout = finder.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    activity.toolBar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.btn_add_to_shop_cart, "field 'mBtnAddToShopCart' and method 'add2ShopCart'");
    activity.mBtnAddToShopCart = finder.castView(view, R.id.btn_add_to_shop_cart, "field 'mBtnAddToShopCart'", Button.class);
    addToShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        activity.add2ShopCart();
      }
    });
    activity.rpvCarouse = finder.findRequiredViewAsType(source, R.id.rpv_housekeeping_img, "field 'rpvCarouse'", RollPagerView.class);
  }

  @Override public void unbind() {
    T activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.tvSolidOut = null;
    activity.mRoot = null;
    activity.rlvCommodityList = null;
    activity.commitBtn = null;
    activity.imgBack = null;
    activity.tvToolsTitle = null;
    activity.mTvShopCount = null;
    activity.mFlShoppingCart = null;
    activity.appBarLayout = null;
    activity.toolBar = null;
    activity.mBtnAddToShopCart = null;
    activity.rpvCarouse = null;

    // The listeners are removed because each one holds the activity; if they were left in place, a
    // view that outlives the screen would keep the activity reachable.
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
    addToShopCartView.setOnClickListener(null);
    addToShopCartView = null;

    this.activity = null;
  }
}
