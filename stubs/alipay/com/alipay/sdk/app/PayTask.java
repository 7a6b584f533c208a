// Stand-in for the Alipay Android SDK's PayTask. The payment service is not rebuilt: this plain
// stand-in lets the app's code run, and a payment through it is never made. payV2 answers at once
// with the result status "6001" (the user cancelled), so the app treats the order as unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Would open Alipay to pay the signed order in orderInfo and block until it returns. Answers
     * "not paid": resultStatus 6001 (cancelled), an empty result, and a memo saying why.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付宝支付不可用，未付款");
        return result;
    }
}
