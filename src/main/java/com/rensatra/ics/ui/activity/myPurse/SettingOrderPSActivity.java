/*
 * Sets a first trade password. The user enters it twice, and submit checks that the two match. The
 * password is encrypted with the user name and posted to the same URL the change screen uses, with
 * an empty oldPassword. On a "200" reply the code records the new state in both UserPreferences
 * and UserInfo.hasPayPassword. It then branches on pageType, read from the "type" extra. A value
 * of 1 posts a PayPasswordEvent and closes the screen. Any other value runs loadPurse, which opens
 * MyPurseActivity with the fetched purse and then finishes.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.PayPasswordEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.crypto.PasswordEncryptor;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class SettingOrderPSActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.btn_setting_ps)
    Button btnSubmit;
    @BindView(R.id.edit_order_ps)
    EditText editPS;
    @BindView(R.id.btn_order_ps_show)
    Button btnPSShow;
    @BindView(R.id.edit_confirm_order_ps)
    EditText editConfirmPS;
    @BindView(R.id.btn_confirm_order_ps_show)
    Button btnConfirmPSShow;

    /**
     * Its text comes from the layout, and initViews recolours its tail.
     */
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * A value of 1 means post an event and finish. Any other value, including the default 0 when
     * the extra is absent, means open the purse.
     */
    private int pageType;

    /**
     * Both flags start false, matching fields that start masked.
     */
    private boolean psVisible = false;
    private boolean confirmPsVisible = false;

    /**
     * Passes the fetched purse into MyPurseActivity.start, so that screen shows it without
     * fetching again.
     */
    private void loadPurse() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_my_purse), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson<MyPurse> json = JsonUtils.parseNormalJson(mContext, result, MyPurse.class, true);
                        if (json != null) {
                            MyPurse mMyPurse = json.getObj();
                            if (mMyPurse != null)
                                MyPurseActivity.start(mContext, mMyPurse);
                        }
                        // Runs on every onSuccess, even when parsing gives no purse. On onFailure
                        // the screen stays open.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets up two independent show or hide toggles, each with its own flag, plus the back arrow.
     */
    private void initListeners() {
        btnPSShow.setOnClickListener(v -> {
            psVisible = !psVisible;
            if (psVisible) {
                editPS.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                btnPSShow.setBackgroundResource(R.mipmap.password_show);
            } else {
                editPS.setTransformationMethod(PasswordTransformationMethod.getInstance());
                btnPSShow.setBackgroundResource(R.mipmap.password_hide);
            }
        });

        btnConfirmPSShow.setOnClickListener(v -> {
            confirmPsVisible = !confirmPsVisible;
            if (confirmPsVisible) {
                editConfirmPS.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                btnConfirmPSShow.setBackgroundResource(R.mipmap.password_show);
            } else {
                editConfirmPS.setTransformationMethod(PasswordTransformationMethod.getInstance());
                btnConfirmPSShow.setBackgroundResource(R.mipmap.password_hide);
            }
        });

        titleBar.setLeftViewOnClickListener(v -> finish());
    }

    /**
     * Sends no "type" extra, so a screen started this way has pageType 0 and takes the purse path
     * after success.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingOrderPSActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        SpannableString spannableString = new SpannableString(tvHint.getText());
        // Colours every character from index 11 to the end of the hint text.
        // SPAN_EXCLUSIVE_INCLUSIVE also colours text added at the end. The hint must be at least
        // 11 characters long, or setSpan throws. For example, a 20-character hint gets characters
        // 11 to 19 in red.
        spannableString.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_red)),
                11, tvHint.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvHint.setText(spannableString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ps);
        ViewHelper.initWindow(this);
        // Binding must come before initViews, which reads tvHint.
        ButterKnife.bind(this);
        // getIntExtra returns 0 when "type" was not supplied.
        pageType = getIntent().getIntExtra("type", 0);
        initViews();
        initListeners();
    }

    //提交密码设置
    public void submit(View view) {
        String orderPS = editPS.getText().toString();
        String confirmPS = editConfirmPS.getText().toString();
        // When this check passes, a toast asks for the trade password. The button has not yet been
        // disabled, so the user can try again.
        if (StringUtils.isEmpty(new String[]{orderPS, confirmPS})) {
            showToast(getString(R.string.please_input_trade_ps));
            return;
        }
        // The two entries must match before anything is sent.
        if (!StringUtils.isEqual(orderPS, confirmPS)) {
            showToast(getString(R.string.ps_different));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The user name is passed to encrypt along with the password.
        String encryPS = new PasswordEncryptor().encrypt(orderPS, UserInfo.userName);
        // The oldPassword key is still sent, but empty, alongside the new password.
        params.put("oldPassword", "");
        params.put("newPassword", encryPS);
        // Blocks duplicate submits until onFailure or onComplete re-enables the button.
        btnSubmit.setClickable(false);

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_post_order_ps), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {

                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(mContext, result);
                        if (simpleJson != null && TextUtils.equals(simpleJson.getCode(), "200")) {
                            showToast(getString(R.string.order_ps_success));
                            // Updates the stored flag and the in-memory UserInfo flag together.
                            UserPreferences.setHasPayPs(mContext, true);
                            UserInfo.hasPayPassword = true;
                            // With pageType 1, subscribers get a PayPasswordEvent and the screen
                            // closes at once.
                            if (pageType == 1) {
                                EventBus.getDefault().post(new PayPasswordEvent());
                                finish();
                            } else {
                                // In this branch, finishing is left to loadPurse's onSuccess.
                                loadPurse();
                            }
                        } else {
                            showToast(getString(R.string.order_ps_error));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showToast(getString(R.string.order_ps_error));
                        // Any network error shows the same toast as a rejected reply.
                        btnSubmit.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                        btnSubmit.setClickable(true);
                    }
                });
    }
}
