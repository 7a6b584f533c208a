/*
 * Confirms payment of several property fee records and runs the payment dialogs for them. start
 * passes either a PayFeeInfo list or an OtherPayFeeInfo list, along with a model name and zhId.
 * onCreate shows the list and total, builds the AssetsPayments request body and fetches the wallet
 * balance. pay needs that balance; it then wires the PayPresenter to a CommonPayDialog whose pages
 * are a pay-method page, a pay-way page and a password page, switched through PayCallback action
 * codes. Closing the presenter or password flow finishes the activity.
 */
package com.rensatra.ics.ui.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.AssetsPaymentList;
import com.rensatra.ics.domain.AssetsPayments;
import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.OtherPayFeeInfo;
import com.rensatra.ics.domain.PayFeeInfo;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.PayFeeAdapter;
import com.rensatra.ics.ui.adapter.OtherPayFeeAdapter;
import com.rensatra.ics.ui.view.payment.CommonPayDialog;
import com.rensatra.ics.ui.view.payment.PasswordInputDialog;
import com.rensatra.ics.ui.view.payment.PayCallback;
import com.rensatra.ics.ui.view.payment.PayConfirmDialog;
import com.rensatra.ics.ui.view.payment.PayPresenter;
import com.rensatra.ics.ui.view.payment.PayWayView;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Desc: 物业缴费——多笔订单——确认提交页面
 */

public class PropertyPayConfirmActivity extends BaseActivity {

    @BindView(R.id.tv_order_amount)
    TextView mTvOrderAmount;
    @BindView(R.id.tv_money_symbol)
    TextView mTvMoneySymbol;
    @BindView(R.id.tv_pay_num)
    TextView mTvPayNum;
    @BindView(R.id.rl_order_pay_info)
    RelativeLayout mRlOrderPayInfo;
    @BindView(R.id.lv_property_list)
    ListView mLvPropertyList;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.btn_submit_order)
    Button mBtnSubmitOrder;
    @BindView(R.id.rl_submit_order)
    RelativeLayout mRlSubmitOrder;
    @BindView(R.id.activity_order_pay)
    LinearLayout mActivityOrderPay;

    /**
     * Declared float although onCreate adds double values; each += narrows the running sum back to
     * float.
     */
    private float totalAmount;
    private List<PayFeeInfo> propertyFees;
    /**
     * Alternative input to propertyFees; onCreate displays propertyFees when both are present,
     * while buildAssetsPayments uses otherPayFees.
     */
    private List<OtherPayFeeInfo> otherPayFees;
    private String modelName;
    /**
     * Request body built once in onCreate and handed to the presenter on each pay.
     */
    private AssetsPayments assetsPayments;
    /**
     * Bottom sheet built anew on each pay; the callbacks read this field when they run, and
     * onDestroy dismisses it.
     */
    private CommonPayDialog payDialog;
    /**
     * Stays null until loadMyPurse succeeds; pay() requests it again and returns while it is null.
     */
    private MyPurse myPurse;

    /**
     * Either fee list may be null; the receiving side reads them back by these four keys.
     */
    public static void start(Context context, String modelName, List<PayFeeInfo> propertyFees, List<OtherPayFeeInfo> otherPayFees, Long zhId) {
        Intent starter = new Intent(context, PropertyPayConfirmActivity.class);
        starter.putExtra("propertys", (Serializable) propertyFees);
        starter.putExtra("otherPayInfos", (Serializable) otherPayFees);
        starter.putExtra("modelName", modelName);
        starter.putExtra("zhId", zhId);
        context.startActivity(starter);
    }

    /**
     * Builds one AssetsPaymentList record per fee, preferring otherPayFees when it is non-null. It
     * takes the top-level charge body from the first fee, so the chosen list must not be empty or
     * get(0) throws.
     */
    private void buildAssetsPayments(Long zhId) {
        assetsPayments = new AssetsPayments();
        assetsPayments.setSiteId(UserInfo.siteId);
        double sumMoney = 0;
        List<AssetsPaymentList> assetsPaymentList = new ArrayList<>();
        if (otherPayFees != null) {
            AssetsPaymentList record;
            assetsPayments.setChargeBody(otherPayFees.get(0).getCharge_body());
            for (int i = 0; i < otherPayFees.size(); i++) {
                OtherPayFeeInfo feeDetail = otherPayFees.get(i);
                record = new AssetsPaymentList();
                record.setMoney(feeDetail.getShould_amount());
                String shouldDate = feeDetail.getShould_date();
                // Keeps should_date up to its last '-', so a yyyy-MM-dd value becomes yyyy-MM; a
                // value with no '-' makes lastIndexOf return -1 and substring throw.
                record.setMonth(shouldDate.substring(0, shouldDate.lastIndexOf("-")));
                record.setReceivableId(feeDetail.getId());
                // zhId is 0 when the intent had no zhId extra, so the records then carry "0".
                record.setZhId(zhId.toString());
                record.setChargeBody(feeDetail.getCharge_body());
                assetsPaymentList.add(record);
                // The sum uses should_amount, the same value as each record's money.
                sumMoney += Float.valueOf(feeDetail.getShould_amount());
            }
        } else {
            AssetsPaymentList record;
            assetsPayments.setChargeBody(propertyFees.get(0).getCharge_body());
            for (int i = 0; i < propertyFees.size(); i++) {
                PayFeeInfo feeDetail = propertyFees.get(i);
                record = new AssetsPaymentList();
                record.setMoney(feeDetail.getShould_amount());
                // Year and month are joined as given with a '-', with no zero-padding added.
                record.setMonth(feeDetail.getYear() + "-" + feeDetail.getMonth());
                record.setReceivableId(feeDetail.getReceivable_id());
                record.setZhId(zhId.toString());
                record.setChargeBody(feeDetail.getCharge_body());
                assetsPaymentList.add(record);
                // Float.valueOf rounds each amount to float precision before it is added to the
                // double sum.
                sumMoney += Float.valueOf(feeDetail.getShould_amount());
            }
        }
        // sumMoney equals the sum of the records' money strings, up to that float rounding.
        assetsPayments.setSumMoney(sumMoney);
        assetsPayments.setAssetsPaymentList(assetsPaymentList);
    }


    @Override
    protected void initView() {
        super.initView();
        ViewHelper.setup(this);
    }

    /**
     * Pay-method page of the current dialog; the callbacks return to it on action code 2.
     */
    private PayConfirmDialog payMethodDialog;

    /**
     * Fetches the wallet for UserInfo.siteId. Only a parsed, non-null MyPurse replaces myPurse,
     * and failures are ignored, so the field stays null until a request succeeds. The request is
     * tied to the activity's lifecycle through LifecycleTransformers.
     */
    public void loadMyPurse() {
        Map<String, Object> req = new HashMap<>();
        req.put("siteId", UserInfo.siteId);

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(activity.getString(R.string.url_get_my_purse), req)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        NormalJson resp =
                                JsonUtils.parseNormalJsonQuiet(PropertyPayConfirmActivity.this.activity, json, MyPurse.class, true);
                        if (resp != null) {
                            MyPurse obj = (MyPurse) resp.getObj();
                            if (obj != null) {
                                myPurse = obj;
                            }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_pay_confirm);
        ButterKnife.bind(this);
        initView();

        // Unchecked casts; either extra may be absent, leaving that list null.
        propertyFees = (List<PayFeeInfo>) getIntent().getSerializableExtra("propertys");
        otherPayFees = (List<OtherPayFeeInfo>) getIntent().getSerializableExtra("otherPayInfos");
        modelName = getIntent().getStringExtra("modelName");
        // getLongExtra returns the default 0 when the extra is missing.
        Long zhId = getIntent().getLongExtra("zhId", 0);

        totalAmount = 0;
        // The display prefers propertyFees. In both branches the total comes from should_amount,
        // the same value buildAssetsPayments sums.
        if (propertyFees != null) {
            PayFeeAdapter adapter = new PayFeeAdapter(activity, modelName, propertyFees, R.layout.item_pay, 850);
            mLvPropertyList.setAdapter(adapter);
            for (PayFeeInfo feeInfo : propertyFees) {
                // For "10.00" and "20.50" the total becomes 30.5f, shown as 合计：￥30.50.
                totalAmount += Double.valueOf(feeInfo.getShould_amount());
            }
        } else if (otherPayFees != null) {
            OtherPayFeeAdapter adapter = new OtherPayFeeAdapter(activity, modelName, otherPayFees, R.layout.item_pay, 850);
            mLvPropertyList.setAdapter(adapter);
            for (OtherPayFeeInfo feeInfo : otherPayFees) {
                totalAmount += Double.valueOf(feeInfo.getShould_amount());
            }
        }

        // Locale.CHINA keeps a dot as the decimal separator in both labels.
        mTvTotalPrice.setText(String.format(Locale.CHINA, "合计：￥%.2f", totalAmount));
        mTvPayNum.setText(String.format(Locale.CHINA, "%.2f", totalAmount));

        // Must follow the extra reads above, since it builds from the two lists and zhId.
        buildAssetsPayments(zhId);
        // Started early so the balance is usually loaded before the user taps pay.
        loadMyPurse();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing when its activity is destroyed avoids a leaked
        // window.
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    /**
     * Returns quietly when there are no fees. When the wallet is not loaded, it only requests it
     * again, so the user must tap once more. Otherwise it configures the presenter and builds the
     * whole dialog chain afresh on every tap.
     */
    public void pay(View view) {
        if (propertyFees == null && otherPayFees == null) {
            return;
        }
        if (myPurse == null) {
            loadMyPurse();
            return;
        }
        //设置支付流程
        PayPresenter payPresenter = PayPresenter.getInstance();
        payPresenter.setPayType("type_property_multi");
        payPresenter.setActivity(activity);
        payPresenter.setAssetsPayments(assetsPayments);
        // Concatenating a float gives no fixed decimals: 30.5f becomes "30.5".
        payPresenter.setPrice(totalAmount + "");

        payPresenter.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                // Closing the payment flow also leaves this page.
                PropertyPayConfirmActivity.this.activity.finish();
            }

            @Override
            public void onAction(int code) {
                // Action code 2 returns the bottom sheet to the pay-method page.
                if (code == 2) {
                    payDialog.bindPage(payMethodDialog);
                }
            }

            @Override
            public void onError(String message) {
                PropertyPayConfirmActivity.this.showMessage(message);
            }
        });
        payPresenter.setIds(null);

        // create pay method
        PayConfirmDialog.PayConfirmDialogBuilder builder = new PayConfirmDialog.PayConfirmDialogBuilder(activity);
        builder.setCancelable(false);
        builder.setAmount(totalAmount + "");
        builder.setOrderInfo(modelName);
        builder.setConfirmListener(payPresenter);
        PayWayView.Builder payWayViewBuilder = new PayWayView.Builder(activity);
        // myPurse is known to be loaded here.
        payWayViewBuilder.setAmount(NumberUtils.format("#0.00", myPurse.getBalance()));
        // Cancelable only when the balance strictly exceeds the total; a balance of 30.50 against
        // a total of 30.50 gives false.
        payWayViewBuilder.setCancelable(myPurse.getBalance() > totalAmount);

        payWayViewBuilder.setPayWayListener(s -> {
            // Maps the chosen label to a channel code. A label not listed leaves the presenter's
            // channel unchanged, but the method page still records the label.
            switch (s) {
                case "支付宝":
                    payPresenter.setPayChannel("39");
                    break;
                case "微信支付":
                    payPresenter.setPayChannel("40");
                    break;
                case "云闪付":
                    payPresenter.setPayChannel("44");
                    break;
                case "龙支付":
                    payPresenter.setPayChannel("45");
                    break;
                case "振华币":
                    payPresenter.setPayChannel("41");
                    break;
            }
            builder.setPayWay(s);
        });
        payWayViewBuilder.setCallback(new PayCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onAction(int code) {
                if (code == 2) {
                    payDialog.bindPage(payMethodDialog);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
        PayWayView payWayDialog = payWayViewBuilder.build();

        PasswordInputDialog.PasswordInputDialogBuilder passwordBuilder = new PasswordInputDialog.PasswordInputDialogBuilder(activity);
        // Closing the password page closes the sheet and finishes the activity, like the
        // presenter's own close.
        passwordBuilder.setPayWayListener(new PayCallback() {
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                PropertyPayConfirmActivity.this.activity.finish();
            }

            @Override
            public void onAction(int code) {

            }

            @Override
            public void onError(String message) {
                PropertyPayConfirmActivity.this.showMessage(message);
            }
        });
        passwordBuilder.setRomEnabled(true);
        passwordBuilder.setAmount(totalAmount);
        passwordBuilder.setListener(payPresenter);
        PasswordInputDialog passwordInputDialog = passwordBuilder.build();

        // Action code 1 opens the pay-way page and any other code opens the password page. These
        // callbacks read payDialog and payMethodDialog only when invoked, after both are assigned
        // below.
        builder.setPayWayListener(new PayCallback() {
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
            }

            @Override
            public void onAction(int code) {
                if (code == 1) {
                    payDialog.bindPage(payWayDialog);
                } else {
                    payDialog.bindPage(passwordInputDialog);
                }
            }

            @Override
            public void onError(String message) {
                PropertyPayConfirmActivity.this.showMessage(message);
            }
        });
        payMethodDialog = builder.build();

        payDialog = new CommonPayDialog(activity, R.style.custom_dialog2);
        // The sheet is given the pay-method page built above.
        payDialog.bind(activity, payMethodDialog, payDialog);

        payDialog.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
            }

            @Override
            public void onAction(int code) {
                // Code 1 closes the sheet; any other code goes back to the pay-method page.
                if (code == 1) {
                    payDialog.dismiss();
                } else {
                    payDialog.bindPage(payMethodDialog);
                }
            }

            @Override
            public void onError(String message) {
                PropertyPayConfirmActivity.this.showMessage(message);
            }
        });

        // Anchors the sheet to the bottom at full screen width and three quarters of the height;
        // on a 1920-pixel-high display it is 1440 pixels tall.
        Window dialogWindow = payDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        p.height = (int) (d.getHeight() * 0.75);
        dialogWindow.setAttributes(p);

        // Shown only after all pages and callbacks are wired.
        payDialog.show();
    }
}
