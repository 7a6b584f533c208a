/*
 * Shows one shop order and acts on it. onCreate binds the views, hides the parts this screen never
 * fills and wires the buttons. It then takes the order straight from the intent or, given only an
 * id, from a network lookup; a found order, by either route, is drawn by showOrder. The order
 * field is shared by every button handler, which read it at click time, so they see an order that
 * arrives after onCreate. Delete and the lookup use the same Retrofit call chain, with a progress
 * dialog held open for the request.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import com.google.gson.Gson;
import com.rensatra.ics.domain.Order;
import com.rensatra.ics.domain.OrderDetail;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.shop.review.ReviewPublishActivity;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 订单详情: shows one order, passed as the Serializable "object" extra (order lists) or looked up by
 * the "orderId" extra (pay result, messages, push) in the user's order list. The order can be
 * deleted (url_delete_order; the caller is told to reload with result type "update") or, while not
 * yet reviewed, reviewed (ReviewPublishActivity); a paid, returnable order opens the after-sale
 * choice (ServiceSelectionActivity, which hands the order on to ReturnGoodsActivity as an
 * OrderDetail).
 */
public class OrderDetailActivity extends BaseActivity {
    TitleBar mTitleBar;
    KeyValueView mKvState;
    TextView mTvCancelReason;
    LinearLayout mLlReason;
    TextView mTvState;
    ImageView mIvAddress;
    TextView mTvPeopleName;
    TextView mTvPeoplePhoneNumber;
    LinearLayout mLlPeople;
    TextView mTvAddress;
    ImageView mIvRightArray;
    LinearLayout mLlAddress;
    View mView1;
    TextView mTvActivityOrderDetail1;
    Button mBtnGoodsState;
    LinearLayout mLlGoods;
    SettingItemView mSivPurchaseQuantity;
    SettingItemView mSivPaymentMethod;
    SettingItemView mSivRealPayment;
    View mView2;
    SettingItemView mKvOrderNumber;
    KeyValueView mKvCreateTime;
    KeyValueView mKvPaymentTime;
    KeyValueView mKvDeliveryTime;
    KeyValueView mKvClosingTime;
    View mView3;
    View mView4;
    View mView5;
    Button mBtnDeleteOrder;
    Button mBtnConfirm;
    Button mBtnCancel;
    Button mBtnEvaluate;
    Button mBtnPayImmediate;
    LinearLayout mllOrderInfo;

    /**
     * Null until the intent extra or the lookup supplies it; it stays null if the lookup fails,
     * and deleteOrder checks for that.
     */
    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding has to follow setContentView, since the fields are looked up in the layout it
        // installs, and has to precede every use of a view below.
        ButterKnife.bind(this);
        initTitleBar();
        mTitleBar.setMiddleText(getString(R.string.order_detail));
        // Only the actions this screen can carry out are offered.
        mLlReason.setVisibility(View.GONE);
        mLlAddress.setVisibility(View.GONE);
        // The order is turned into an OrderDetail by a Gson round trip: it is written to JSON and
        // read back, so only fields whose JSON names the two classes share carry over.
        mBtnGoodsState.setOnClickListener(v -> startActivity(new Intent(activity, ServiceSelectionActivity.class)
                .putExtra("object", new Gson().fromJson(new Gson().toJson(order), OrderDetail.class))));
        mBtnConfirm.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnPayImmediate.setVisibility(View.GONE);
        mKvPaymentTime.setVisibility(View.GONE);
        mKvDeliveryTime.setVisibility(View.GONE);
        mKvClosingTime.setVisibility(View.GONE);
        mBtnDeleteOrder.setOnClickListener(v -> deleteOrder());
        mBtnEvaluate.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ReviewPublishActivity.class);
            intent.putExtra("order", order);
            startActivity(intent);
        });

        // getSerializableExtra gives null when there is no "object" extra, which sends control on
        // to the id check.
        order = (Order) getIntent().getSerializableExtra("object");
        if (order != null) {
            showOrder();
        } else if (getIntent().hasExtra("orderId")) {
            // The -1 default is not reached, since hasExtra has just confirmed the key; with
            // neither extra the screen closes at once.
            loadOrder(getIntent().getLongExtra("orderId", -1L));
        } else {
            finish();
        }
    }

    /**
     * Must run only once order is set; the evaluate and after-sale buttons are shown or hidden
     * here rather than in onCreate because both depend on the order.
     */
    private void showOrder() {
        mllOrderInfo.setVisibility(View.VISIBLE);
        String state = stateText();
        mTvState.setText(state);
        mKvState.setValue(state);
        mTvActivityOrderDetail1.setText(order.getProductName());
        mSivPurchaseQuantity.setHint(String.valueOf(order.getQuantity()));
        // Payment method "2" is cash on delivery; any other value, null included, is shown as
        // online payment.
        mSivPaymentMethod.setHint(getString("2".equals(order.getPaymentMethod())
                ? R.string.cash_on_delivery : R.string.online_payment));
        // Two decimals after a yuan sign, e.g. an amount of 12.5 shows as ¥12.50.
        mSivRealPayment.setHint(String.format(Locale.CHINA, "¥%.2f", order.getAmount()));
        mKvOrderNumber.setHint(order.getSn() == null ? "" : order.getSn());
        // The create time is taken as milliseconds since the epoch and shown as year-month-day
        // with 24-hour time.
        mKvCreateTime.setValue(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(order.getCreateTime())));
        mBtnEvaluate.setVisibility(order.getIsReview() == 0 ? View.VISIBLE : View.GONE);
        // The after-sale button needs both a PAID payment status and returnable equal to 1; either
        // one alone keeps it hidden.
        mBtnGoodsState.setVisibility("PAID".equals(order.getPaymentStatus()) && order.getReturnable() == 1
                ? View.VISIBLE : View.GONE);
    }

    /** The order's state in the words the order list (MultiOrderAdapter) shows for it. */
    private String stateText() {
        // The checks run in a fixed order and the first match wins, so a cancelled order reads as
        // closed even if it was also refunded. An unpaid order with method "2" skips the wait-pay
        // case and falls through to the shipping check, which gives the not-shipped text unless
        // shipping is SHIPPED.
        if ("CANCELLED".equals(order.getOrderStatus())) return getString(R.string.close_trade);
        if ("REFUNDED".equals(order.getPaymentStatus())) return getString(R.string.return_money_close_trade);
        if ("RETURNED".equals(order.getShippingStatus())) return getString(R.string.return_goods_close_trade);
        if ("APPLYREFUNDS".equals(order.getPaymentStatus())) return getString(R.string.returning_funds);
        if ("APPLYRETURNED".equals(order.getShippingStatus())) return getString(R.string.returning_goods);
        if ("COMPLETED".equals(order.getOrderStatus())) return getString(R.string.finished_order);
        if ("UNPAID".equals(order.getPaymentStatus()) && "1".equals(order.getPaymentMethod())) {
            return getString(R.string.wait_pay);
        }
        return getString("SHIPPED".equals(order.getShippingStatus())
                ? R.string.seller_having_sent_goods : R.string.unshopping);
    }

    /**
     * The order list has no single-order call, so the first page of the user's orders is searched
     * for the id.
     */
    private void loadOrder(final long orderId) {
        // The query asks for page 1 with 100 entries for this site, so an order beyond the user's
        // first 100 is reported as missing.
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("currentPage", 1);
        params.put("pageSize", 100);
        // The progress dialog opens on subscribe and closes on terminate, which RxJava runs on
        // both completion and error.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_order_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        PageJson pageJson = JsonUtils.parsePageJson(activity, response, Order.class);
                        List<Order> orders = pageJson == null ? null : pageJson.getObjs();
                        if (orders != null) {
                            for (Order o : orders) {
                                // getId is boxed here; the null check keeps the comparison with
                                // the primitive id from unboxing a null, and the comparison itself
                                // is then by value.
                                if (o.getId() != null && o.getId() == orderId) {
                                    order = o;
                                    showOrder();
                                    return;
                                }
                            }
                        }
                        // Reached when the page is empty, unparsable or lacks the id; there is
                        // nothing to show, so the screen closes.
                        showToast("订单不存在");
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On a network failure the screen stays open with order still null, so
                        // showOrder never runs and delete does nothing.
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void deleteOrder() {
        // Order is null while the lookup is running or after it failed, so there is nothing to
        // delete then.
        if (order == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", order.getId());
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .delete(getString(R.string.url_delete_order), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        // A null parse result leaves the screen open and sets no result.
                        if (JsonUtils.parseSimpleJson(activity, response) != null) {
                            showToast(R.string.delete_success);
                            // The order list reloads on result type "update".
                            setResult(RESULT_OK, new Intent().putExtra("type", "update"));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
