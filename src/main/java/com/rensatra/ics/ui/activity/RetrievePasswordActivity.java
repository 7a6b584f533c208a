package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.ButtonCountDownTimer;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.AppKeys;
import com.rensatra.ics.utils.common.NameValidator;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.crypto.PasswordEncryptor;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 找回密码: the phone number gets an SMS code (template EDIT_PASSWORD), then the code and the new
 * password reset the password (url_password_reset), as RegisterActivity's reset flow does. On
 * success the screen closes and the user logs in on the login screen with the new password.
 */
public class RetrievePasswordActivity extends BaseActivity {
    FrameLayout flPassword;
    TextView tvTitleAccount;
    EditText etPhoneNum;
    TextView tvVerification;
    EditText etVerification;
    TextView tvPassword;
    EditText etPassword;
    Button btnPassword;
    Button tvGetVerification;
    Button btnSubmit;
    View viewMargin;

    private boolean passwordVisible;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        ButterKnife.bind(this);
        initTitleBar();
        if (titleBar != null) {
            titleBar.setMiddleText(getString(R.string.retrieve_password));
        }
        btnPassword.setOnClickListener(v -> {
            passwordVisible = !passwordVisible;
            etPassword.setTransformationMethod(passwordVisible
                    ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            btnPassword.setBackgroundResource(passwordVisible ? R.mipmap.register_see : R.mipmap.register_unsee);
            etPassword.setSelection(etPassword.getText().length());
        });
        tvGetVerification.setOnClickListener(v -> getVerification());
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void getVerification() {
        String phoneNum = etPhoneNum.getText().toString().trim();
        if (!NameValidator.isValidPhone(phoneNum)) {
            showToast(R.string.tel_match_error);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tel", phoneNum);
        params.put("template", "EDIT_PASSWORD");
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_verification), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson normalJson = JsonUtils.parseSimpleJson(activity, json);
                        if (normalJson != null) {
                            showToast(R.string.verification_send_success);
                            countDownTimer = new ButtonCountDownTimer(tvGetVerification, 60, 1).start();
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

    private void submit() {
        String phoneNum = etPhoneNum.getText().toString().trim();
        String code = etVerification.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (!NameValidator.isValidPhone(phoneNum)) {
            showToast(R.string.tel_match_error);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.tel_or_verification_null);
            return;
        }
        if (!NameValidator.isValidPassword(password)) {
            showToast(R.string.password_limit);
            return;
        }
        btnSubmit.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("clientKey", AppKeys.getClientKey());
        params.put("ip", NetworkUtils.getIpAddress());
        params.put("siteId", UserInfo.siteId);
        params.put("username", phoneNum);
        params.put("password", new PasswordEncryptor().encrypt(password, phoneNum));
        params.put("randCode", code);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_password_reset), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        btnSubmit.setEnabled(true);
                        SimpleJson normalJson = JsonUtils.parseSimpleJson(activity, json);
                        if (normalJson != null) {
                            showToast(R.string.password_retrieve_success);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        btnSubmit.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
