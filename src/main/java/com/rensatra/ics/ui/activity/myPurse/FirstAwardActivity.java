/*
 * Lets the user claim a one-time first-login gift. loadData either shows the button as already
 * claimed, when the shared UserInfo.receiveState flag is set, or calls requestConfig. That method
 * fetches the gift configuration and stores the amount calcFirstPresent allows now in
 * presentAmount. accept refuses when that amount is zero and otherwise calls requestReceive, which
 * posts the site id and, on success, records the claim in UserInfo and in user preferences. The
 * button is disabled while each request runs.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.LoginConfig;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.util.HashMap;
import java.util.Map;

public class FirstAwardActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.btn_accept)
    Button btnAccept;

    /**
     * Stays 0 until a config response yields a positive gift, so a failed or empty config request
     * makes accept report the offer as expired.
     */
    private double presentAmount;

    /**
     * The button stays disabled after a successful claim, so the gift cannot be requested twice
     * from this screen; only the failure paths enable it again.
     */
    private void requestReceive() {
        btnAccept.setEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);

        // The request is tied to the activity's lifecycle through LifecycleTransformers.
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class)
                .postForm(mContext.getString(R.string.url_post_first_login), map)
                .compose(LifecycleTransformers.bindLifecycle(mContext))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String body) {
                        SimpleJson json = (SimpleJson) JsonUtils.fromJson(body, SimpleJson.class);
                        // On a non-200 code or an unparseable body a message is shown and the button is enabled again.
                        if (json != null && TextUtils.equals(json.getCode(), "200")) {
                            ToastUtils.getInstance().show(mContext, "领取成功");
                            btnAccept.setText("已领取");
                            UserInfo.receiveState = true;
                            UserPreferences.setReceiveState(mContext, true);
                        } else {
                            ToastUtils.getInstance().show(mContext, "领取失败");
                            btnAccept.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ToastUtils.getInstance().show(mContext, "领取失败");
                        btnAccept.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The button is enabled again whether or not the body parsed, so the user can still press it;
     * presentAmount then keeps its previous value.
     */
    private void requestConfig() {
        btnAccept.setEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);

        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class)
                .postForm(mContext.getResources().getString(R.string.url_post_first_login_config), map)
                .compose(LifecycleTransformers.bindLifecycle(mContext))
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                    @Override
                    public void onSuccess(String body) {
                        NormalJson json = JsonUtils.parseNormalJson(mContext, body, LoginConfig.class);
                        if (json != null && json.getObj() != null) {
                            LoginConfig config = (LoginConfig) json.getObj();
                            presentAmount = calcFirstPresent(config);

                        }
                        btnAccept.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showMessage("请求失败");
                        btnAccept.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FirstAwardActivity.class));
    }

    /**
     * Returns 0 when config is null or its state is off. A limited offer pays only inside the
     * inclusive window: with start 1000 and end 2000, a current time of 2000 returns firstPresent
     * and 2001 returns 0. An unlimited offer returns firstPresent.
     */
    private static double calcFirstPresent(LoginConfig config) {
        if (config != null && config.isState()) {
            if (config.isLimited()) {//限时赠送
                long now = DateUtils.currentTimeMillis();
                if (now >= config.getStartDate() && now <= config.getEndDate()) {
                    return config.getFirstPresent();
                } else {
                    return 0;
                }
            } else {//不限时
                return config.getFirstPresent();
            }
        }

        return 0;
    }


    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setLeftViewOnClickListener(v -> finish());
        // A claim recorded earlier skips the config request entirely, leaving presentAmount at 0
        // and the button disabled.
        if (UserInfo.receiveState) {
            btnAccept.setText("已领取");
            btnAccept.setEnabled(false);
        } else {
            requestConfig();
        }
    }

    public void accept(View view) {
        // A zero amount covers an offer that is off, outside its window or never fetched, and all
        // three are reported as expired.
        if (presentAmount == 0) {
            showMessage("活动已过期");
            return;
        }
        requestReceive();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_award);
        // ButterKnife must bind before loadData, which reads and changes btnAccept.
        ButterKnife.bind(this);
        ViewHelper.setup(this);
        loadData();
    }
}
