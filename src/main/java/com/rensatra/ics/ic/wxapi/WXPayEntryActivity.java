/*
 * Receives WeChat Pay results: the activity shows the pay result layout and passes each launching
 * intent to the WeChat API. On a response it reports to the shared PayPresenter: code 0 calls
 * retryPayLater and code -2 calls payFailed. It then closes itself.
 */
package com.rensatra.ics.ic.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.core.base.constants.SalesConstants;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.payment.PayPresenter;
import com.rensatra.ics.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // The API must be created and registered before handleIntent runs, because handleIntent
        // calls back onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, SalesConstants.appId);
        api.registerApp(SalesConstants.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the new intent when this activity instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.log("onPayFinish, errCode = ");
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.log("onPayFinish, errCode = " + resp.errCode);
        // Codes other than 0 and -2 trigger no presenter call. The finally block closes the
        // activity in every case, even if the presenter call throws.
        try {
            switch (resp.errCode) {
                case 0://支付成功
                    PayPresenter.getInstance().retryPayLater();
                    break;
                case -2://取消成功
                    PayPresenter.getInstance().payFailed();
                    break;
            }
        } finally {
            finish();
        }
    }
}
