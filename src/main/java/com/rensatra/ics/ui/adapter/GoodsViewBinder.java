/*
 * Binds a GoodsAdapter row holder's image, title, content and price views and its item container
 * by id in ButterKnife style; unbind releases them.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class GoodsViewBinder<T extends GoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public GoodsViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type makes the Finder fail, and the
    // quoted string names the field in that error.
    target.imgTitle = finder.findRequiredViewAsType(source, R.id.img_item_goods_title, "field 'imgTitle'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_item_goods_title, "field 'tvTitle'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_item_goods_content, "field 'tvContent'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_item_goods_price, "field 'tvPrice'", TextView.class);
    target.rlItemGoods = finder.findRequiredViewAsType(source, R.id.rl_item_goods, "field 'rlItemGoods'", RelativeLayout.class);
  }

  /**
   * Nulls every bound field and then target, so a second call throws IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgTitle = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.rlItemGoods = null;

    this.target = null;
  }
}
