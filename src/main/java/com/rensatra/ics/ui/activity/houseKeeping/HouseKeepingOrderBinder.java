/*
 * Binds twenty views of a HouseKeepingOrderActivity layout to the activity's fields by id, and
 * clears them all on unbind. These are the title bar, product summary, quantity button, order
 * detail rows, totals, submit controls and phone input. Construction looks every view up in the
 * given source through the Finder. Unbind nulls the same fields and then drops the activity
 * reference, so a second unbind throws.
 */
package com.rensatra.ics.ui.activity.houseKeeping;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.shopButton.AnimShopButton;

public class HouseKeepingOrderBinder<T extends HouseKeepingOrderActivity> implements Unbinder {
  /**
   * The activity being bound; non-null from construction until unbind and null afterwards, which
   * is how unbind detects a repeat call.
   */
  protected T target;

  public HouseKeepingOrderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup here is required, so a layout missing one of these ids, or holding a view of a
    // different class there, fails construction rather than leaving a field null; the quoted text
    // names the field in that failure.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imageService = finder.findRequiredViewAsType(source, R.id.img_product_thumb, "field 'imageService'", ImageView.class);
    target.tvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductNum = finder.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
    target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_house_keeping_amount, "field 'tvAmount'", TextView.class);
    target.animShopButton = finder.findRequiredViewAsType(source, R.id.asp_operate_product, "field 'animShopButton'", AnimShopButton.class);
    target.stvOrderSum = finder.findRequiredViewAsType(source, R.id.stv_order_order_sum, "field 'stvOrderSum'", SettingItemView.class);
    target.sivTransFee = finder.findRequiredViewAsType(source, R.id.stv_order_trans_fee, "field 'sivTransFee'", SettingItemView.class);
    target.stvOrderAddress = finder.findRequiredViewAsType(source, R.id.stv_order_order_address, "field 'stvOrderAddress'", SettingItemView.class);
    target.stvSelectTime = finder.findRequiredViewAsType(source, R.id.stv_order_order_select_time, "field 'stvSelectTime'", SettingItemView.class);
    target.stvOrderPhone = finder.findRequiredViewAsType(source, R.id.stv_order_order_phone, "field 'stvOrderPhone'", SettingItemView.class);
    target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.btnSubmitOrder = finder.findRequiredViewAsType(source, R.id.btn_submit_order, "field 'btnSubmitOrder'", Button.class);
    target.rlSubmit = finder.findRequiredViewAsType(source, R.id.rl_submit_order, "field 'rlSubmit'", RelativeLayout.class);
    target.rlOrderAmount = finder.findRequiredViewAsType(source, R.id.rl_order_amount, "field 'rlOrderAmount'", RelativeLayout.class);
    // Unlike the other lookups, this one takes no class, so the field receives the product_detail
    // view as a plain View with no type check.
    target.view = finder.findRequiredView(source, R.id.product_detail, "field 'view'");
    target.llModelView = finder.findRequiredViewAsType(source, R.id.ll_house_keeping, "field 'llModelView'", LinearLayout.class);
    target.llPhone = finder.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.editPhone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Reading the field into a local lets the null check and the clearing work on one reference;
    // null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here; a field added to one list must be added
    // to the other, or the activity keeps holding that view after unbinding.
    target.titleBar = null;
    target.imageService = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvProductNum = null;
    target.tvAmount = null;
    target.animShopButton = null;
    target.stvOrderSum = null;
    target.sivTransFee = null;
    target.stvOrderAddress = null;
    target.stvSelectTime = null;
    target.stvOrderPhone = null;
    target.tvTotalPrice = null;
    target.btnSubmitOrder = null;
    target.rlSubmit = null;
    target.rlOrderAmount = null;
    target.view = null;
    target.llModelView = null;
    target.llPhone = null;
    target.editPhone = null;

    // Dropping the activity last makes any further unbind call hit the exception above.
    this.target = null;
  }
}
