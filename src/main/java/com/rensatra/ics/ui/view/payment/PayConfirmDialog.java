/*
 * A payment confirmation page that shows the amount, order info and chosen payment method, and
 * starts payment from its pay button. A builder collects the amount, order text, pay method,
 * listeners and cancelable flag, then inflates the layout and binds the views in build. Tapping
 * the method row asks the PayCallback for action 1. Tapping pay with the "振华币" method first checks
 * that a pay password exists and then asks for action 2 (the password step). Any other method
 * calls PayPresenter.startPay directly.
 */
package com.rensatra.ics.ui.view.payment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.myPurse.SettingOrderPSActivity;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.common.StringUtils;

/**
 * 确认付款页面
 */
public class PayConfirmDialog implements PayWayPage {

    private View view;
    private boolean cancelable;

    private PayConfirmDialog(View view, boolean cancelable) {
        this.view = view;
        this.cancelable = cancelable;
    }

    @Override
    public boolean isCancelable() {
        return this.cancelable;
    }

    @Override
    public int getPayType() {
        return 1;
    }

    @Override
    public int getIcon() {
        return R.mipmap.icon_finish;
    }

    @Override
    public String getTitle() {
        return "确认付款";
    }

    @Override
    public View getView() {
        return view;
    }

    public static class PayConfirmDialogBuilder {
        private Activity activity;

        private PayCallback payWayListener;//点击支付方式监听事件
        private PayPresenter confirmListener;//提交支付结果监听事件
        private String orderInfo;
        /**
         * Default method shown in the hint until setPayWay replaces it.
         */
        private String payWay = "支付宝";//默认支付方式
        private String amount;

        private boolean cancelable;
        /**
         * Null until build binds the views, which is why refreshPayWayHint checks it.
         */
        private SettingItemView payWayView;//支付方式实例

        public PayConfirmDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Returns true when UserInfo says a pay password exists. Otherwise it closes the payment
         * UI through the callback, shows a non-cancelable alert and returns false. Position 0
         * there is the "去开通" button, which opens the password setup screen with type 1.
         */
        private boolean checkPayPassword() {
            if (!UserInfo.hasPayPassword) {
                if (payWayListener != null) {
                    payWayListener.onClose();
                }
                AlertView alert = new AlertView("提示",
                        "请先开通我的钱包", "取消", new String[]{"去开通"}, null, activity, AlertView.Style.Alert, new OnAlertItemClickListener() {

                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            Intent intent = new Intent(activity, SettingOrderPSActivity.class);
                            intent.putExtra("type", 1);
                            activity.startActivity(intent);
                        }
                    }
                });
                alert.setCancelable(false);
                alert.setCancelable(false);
                alert.show();
                return false;
            }
            return true;
        }

        /**
         * Called both from setPayWay and from build. A method set before build is applied once the
         * row exists, and one set afterwards updates the row directly. An empty or null payWay
         * leaves the current hint unchanged.
         */
        private void refreshPayWayHint() {
            if (!TextUtils.isEmpty(payWay) && payWayView != null) {
                payWayView.setHint(payWay);
            }
        }

        private void bindViews(View view) {
            TextView content = view.findViewById(R.id.mTvMoney);
            SettingItemView mSivOrderInfo = view.findViewById(R.id.mSivOrderInfo);
            payWayView = view.findViewById(R.id.mSivOrderPayWay);
            Button mBtnPay = view.findViewById(R.id.mBtnPay);
            // The amount string is parsed as a double and shown with two decimals, so "12.5"
            // becomes "12.50". Text that is not a number makes Double.valueOf throw during build.
            // The order info is shown only when an amount is set.
            if (StringUtils.isNotEmpty(amount)) {
                content.setText(NumberUtils.format("#0.00", Double.valueOf(amount).doubleValue()));
                mSivOrderInfo.setHint(orderInfo);
            }
            mBtnPay.setOnClickListener(v -> {
                // With no confirm listener set, neither branch runs and the button does nothing.
                if (confirmListener != null && TextUtils.equals(payWay, "振华币")) {
                    //检验支付密码是否正常
                    if (!checkPayPassword()) {
                        return;
                    }
                    if (payWayListener != null) {
                        // Action 2 is requested only after the password check passes. A missing
                        // password stops the flow at the alert.
                        payWayListener.onAction(2);
                    }
                } else if (confirmListener != null) {
                    confirmListener.startPay();
                }
            });

            payWayView.setOnClickListener(v -> {
                if (payWayListener != null) {
                    // Action 1 is the request to change the payment method; the page itself does
                    // not change payWay.
                    payWayListener.onAction(1);
                }
            });
        }

        public PayConfirmDialogBuilder setPayWayListener(PayCallback listener) {
            payWayListener = listener;
            return this;
        }

        public PayConfirmDialogBuilder setConfirmListener(PayPresenter listener) {
            confirmListener = listener;
            return this;
        }

        public PayConfirmDialogBuilder setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
            return this;
        }

        public PayConfirmDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PayConfirmDialog build() {
            View v = LayoutInflater.from(activity).inflate(R.layout.view_confirm_payment, null, false);
            // The cancelable value is read here, so only setCancelable calls made before build
            // take effect.
            PayConfirmDialog dialog = new PayConfirmDialog(v, this.cancelable);

            bindViews(v);

            refreshPayWayHint();

            return dialog;
        }

        public PayConfirmDialogBuilder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public PayConfirmDialogBuilder setPayWay(String payWay) {
            this.payWay = payWay;
            refreshPayWayHint();
            return this;
        }
    }
}
