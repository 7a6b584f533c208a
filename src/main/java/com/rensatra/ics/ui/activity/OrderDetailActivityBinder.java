/*
 * Binds the order-detail activity's views and releases them on unbind. These are the title bar,
 * the order state and cancel reason, the contact and address block, the goods block, the quantity
 * and payment rows, the timestamp rows, five untyped views and the action buttons. The constructor
 * fills each activity field from source, and unbind clears the same fields in the same order, so a
 * field added to one list must also be added to the other. This binder attaches no click listeners
 * to any of these views.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;

public class OrderDetailActivityBinder<T extends OrderDetailActivity> implements Unbinder { protected T activity;

  public OrderDetailActivityBinder(T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // mKvState is a KeyValueView, while mTvState below is a plain TextView; both are bound, so the
    // layout must contain both ids.
    activity.mKvState = finder.findRequiredViewAsType(source, R.id.kv_state, "field 'mKvState'", KeyValueView.class);
    activity.mTvCancelReason = finder.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'mTvCancelReason'", TextView.class);
    activity.mLlReason = finder.findRequiredViewAsType(source, R.id.ll_reason, "field 'mLlReason'", LinearLayout.class);
    activity.mTvState = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    activity.mIvAddress = finder.findRequiredViewAsType(source, R.id.iv_activity_order_detail_address, "field 'mIvAddress'", ImageView.class);
    activity.mTvPeopleName = finder.findRequiredViewAsType(source, R.id.tv_activity_order_detail_people_name, "field 'mTvPeopleName'", TextView.class);
    activity.mTvPeoplePhoneNumber = finder.findRequiredViewAsType(source, R.id.tv_activity_order_detail_people_phone_number, "field 'mTvPeoplePhoneNumber'", TextView.class);
    activity.mLlPeople = finder.findRequiredViewAsType(source, R.id.ll_activity_order_detail_people, "field 'mLlPeople'", LinearLayout.class);
    activity.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_activity_order_detail_address, "field 'mTvAddress'", TextView.class);
    activity.mIvRightArray = finder.findRequiredViewAsType(source, R.id.iv_activity_order_detail_right_array, "field 'mIvRightArray'", ImageView.class);
    activity.mLlAddress = finder.findRequiredViewAsType(source, R.id.ll_activity_order_detail_address, "field 'mLlAddress'", LinearLayout.class);
    // mView1, mView2 and mView3 to mView5 are fetched with the untyped findRequiredView, so their
    // fields hold plain View objects and no cast can fail for them.
    activity.mView1 = finder.findRequiredView(source, R.id.view1, "field 'mView1'");
    activity.mTvActivityOrderDetail1 = finder.findRequiredViewAsType(source, R.id.tv_activity_order_detail_1, "field 'mTvActivityOrderDetail1'", TextView.class);
    activity.mBtnGoodsState = finder.findRequiredViewAsType(source, R.id.btn_activity_order_detail_goods_state, "field 'mBtnGoodsState'", Button.class);
    activity.mLlGoods = finder.findRequiredViewAsType(source, R.id.ll_activity_order_detail_goods, "field 'mLlGoods'", LinearLayout.class);
    // The three siv rows are cast to SettingItemView; if the layout declares a different view type
    // at one of these ids, binding raises an error.
    activity.mSivPurchaseQuantity = finder.findRequiredViewAsType(source, R.id.siv_activity_order_detail_purchase_quantity, "field 'mSivPurchaseQuantity'", SettingItemView.class);
    activity.mSivPaymentMethod = finder.findRequiredViewAsType(source, R.id.siv_activity_order_detail_payment_method, "field 'mSivPaymentMethod'", SettingItemView.class);
    activity.mSivRealPayment = finder.findRequiredViewAsType(source, R.id.siv_activity_order_detail_real_payment, "field 'mSivRealPayment'", SettingItemView.class);
    activity.mView2 = finder.findRequiredView(source, R.id.view2, "field 'mView2'");
    // mKvOrderNumber carries the kv prefix of the time rows, yet it is looked up and cast as a
    // SettingItemView, not a KeyValueView. Changing its declared type means changing this class
    // argument too.
    activity.mKvOrderNumber = finder.findRequiredViewAsType(source, R.id.kv_activity_order_detail_order_number, "field 'mKvOrderNumber'", SettingItemView.class);
    // The four time rows (create, payment, delivery, closing) are KeyValueView lookups that follow
    // the same pattern.
    activity.mKvCreateTime = finder.findRequiredViewAsType(source, R.id.kv_activity_order_detail_create_time, "field 'mKvCreateTime'", KeyValueView.class);
    activity.mKvPaymentTime = finder.findRequiredViewAsType(source, R.id.kv_activity_order_detail_payment_time, "field 'mKvPaymentTime'", KeyValueView.class);
    activity.mKvDeliveryTime = finder.findRequiredViewAsType(source, R.id.kv_activity_order_detail_delivery_time, "field 'mKvDeliveryTime'", KeyValueView.class);
    activity.mKvClosingTime = finder.findRequiredViewAsType(source, R.id.kv_activity_order_detail_closing_time, "field 'mKvClosingTime'", KeyValueView.class);
    activity.mView3 = finder.findRequiredView(source, R.id.view3, "field 'mView3'");
    activity.mView4 = finder.findRequiredView(source, R.id.view4, "field 'mView4'");
    activity.mView5 = finder.findRequiredView(source, R.id.view5, "field 'mView5'");
    // The five action buttons are bound here only as fields; this binder does not decide which of
    // them are shown for a given order.
    activity.mBtnDeleteOrder = finder.findRequiredViewAsType(source, R.id.btn_activity_order_detail_delete_order, "field 'mBtnDeleteOrder'", Button.class);
    activity.mBtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_activity_order_detail_confirm, "field 'mBtnConfirm'", Button.class);
    activity.mBtnCancel = finder.findRequiredViewAsType(source, R.id.btn_activity_order_detail_cancel, "field 'mBtnCancel'", Button.class);
    activity.mBtnEvaluate = finder.findRequiredViewAsType(source, R.id.btn_activity_order_detail_evaluate, "field 'mBtnEvaluate'", Button.class);
    activity.mBtnPayImmediate = finder.findRequiredViewAsType(source, R.id.btn_activity_order_detail_pay_immediate, "field 'mBtnPayImmediate'", Button.class);
    // mllOrderInfo is looked up last, so a missing ll_order_detail_info id only shows up after
    // every other field has been set.
    activity.mllOrderInfo = finder.findRequiredViewAsType(source, R.id.ll_order_detail_info, "field 'mllOrderInfo'", LinearLayout.class);
  }

  @Override public void unbind() {
    T activity = this.activity;
    // A second unbind finds null here because the activity reference is cleared at the end; it
    // throws rather than nulling the fields twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.mTitleBar = null;
    activity.mKvState = null;
    activity.mTvCancelReason = null;
    activity.mLlReason = null;
    activity.mTvState = null;
    activity.mIvAddress = null;
    activity.mTvPeopleName = null;
    activity.mTvPeoplePhoneNumber = null;
    activity.mLlPeople = null;
    activity.mTvAddress = null;
    activity.mIvRightArray = null;
    activity.mLlAddress = null;
    activity.mView1 = null;
    activity.mTvActivityOrderDetail1 = null;
    activity.mBtnGoodsState = null;
    activity.mLlGoods = null;
    activity.mSivPurchaseQuantity = null;
    activity.mSivPaymentMethod = null;
    activity.mSivRealPayment = null;
    activity.mView2 = null;
    activity.mKvOrderNumber = null;
    activity.mKvCreateTime = null;
    activity.mKvPaymentTime = null;
    activity.mKvDeliveryTime = null;
    activity.mKvClosingTime = null;
    activity.mView3 = null;
    activity.mView4 = null;
    activity.mView5 = null;
    activity.mBtnDeleteOrder = null;
    activity.mBtnConfirm = null;
    activity.mBtnCancel = null;
    activity.mBtnEvaluate = null;
    activity.mBtnPayImmediate = null;
    activity.mllOrderInfo = null;

    // This is cleared last so that the guard above detects any later call. The activity itself
    // stays usable; only its view fields are reset.
    this.activity = null;
  }
}
