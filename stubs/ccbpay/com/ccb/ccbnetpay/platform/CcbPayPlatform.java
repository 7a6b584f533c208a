// Stand-in for the CCB (China Construction Bank) net-pay SDK's payment platform and its builder.
// The payment service is not rebuilt: this plain stand-in lets the app's code run. pay() never
// pays: it reports a failure ("not paid") to the listener on the main thread.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import lib.ccb.pay.listener.PayListener;

public class CcbPayPlatform extends Platform {

    private final Activity activity;
    private final PayListener listener;
    private final String params;
    private final PayStyle payStyle;

    private CcbPayPlatform(Builder builder) {
        this.activity = builder.activity;
        this.listener = builder.listener;
        this.params = builder.params;
        this.payStyle = builder.payStyle;
    }

    @Override
    public void pay() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed("建行支付不可用，未付款");
            }
        });
    }

    public static class Builder {
        private Activity activity;
        private PayListener listener;
        private String params;
        private PayStyle payStyle;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setListener(PayListener listener) {
            this.listener = listener;
            return this;
        }

        /** The signed order the app's server made for the bank. */
        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setPayStyle(PayStyle payStyle) {
            this.payStyle = payStyle;
            return this;
        }

        public Platform build() {
            return new CcbPayPlatform(this);
        }
    }
}
