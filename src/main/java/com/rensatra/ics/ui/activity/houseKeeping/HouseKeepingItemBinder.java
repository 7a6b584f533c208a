/*
 * Wires the five row views of a HouseKeepingAdapter.ViewHolder to views found by id in the given
 * source, and releases them again on unbind; the constructor fills every field, and unbind can
 * succeed only once per binder.
 */
package com.rensatra.ics.ui.activity.houseKeeping;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class HouseKeepingItemBinder<T extends HouseKeepingAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks this binder as spent.
   */
  protected T target;

  public HouseKeepingItemBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class makes the Finder fail
    // here, and the quoted text names the field that broke.
    target.imgTitle = finder.findRequiredViewAsType(source, R.id.img_item_goods_title, "field 'imgTitle'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_item_goods_title, "field 'tvTitle'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_item_goods_content, "field 'tvContent'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_item_goods_price, "field 'tvPrice'", TextView.class);
    target.rlItemGoods = finder.findRequiredViewAsType(source, R.id.rl_item_goods, "field 'rlItemGoods'", RelativeLayout.class);
  }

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
