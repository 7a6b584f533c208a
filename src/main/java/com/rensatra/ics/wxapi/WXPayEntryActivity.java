/*
 * Receives WeChat payment results. The activity builds an SDK handle with the configured app id
 * and passes each delivered intent to it, and the SDK then calls onReq or onResp on this object.
 * Code 0 asks the payment presenter to retry payment, code -2 shows a cancel toast, and the screen
 * then closes.
 */
package com.rensatra.ics.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.core.base.constants.SalesConstants;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.payment.PayPresenter;
import com.rensatra.ics.utils.LogUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, SalesConstants.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the intent
        // that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.log("onPayFinish, errCode = " );
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.log("onPayFinish, errCode = " + baseResp.errCode);

        try {
            // Any other code is only logged above.
            switch (baseResp.errCode){
                case 0:
                    //支付结果为成功
                    PayPresenter.getInstance().retryPayLater();
                    break;
                case -2:
                    //用户取消微信支付
                    ToastUtils.getInstance().show(this,"取消支付");
                    break;
            }
        } finally {
            finish();
        }
    }
}
