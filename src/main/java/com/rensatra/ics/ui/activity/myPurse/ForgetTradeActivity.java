/*
 * Resets the user's trade password after proving ownership of the logged-in phone number with an
 * SMS code. loadData takes the phone from UserInfo.userName. getVerification checks the number,
 * network and permissions, asks for confirmation, then calls requestVerificationCode and starts a
 * countdown on the code button. submit runs checkInput, which validates the three text fields and
 * calls resetPassword to post the encrypted new password with the phone and code. The fields
 * phone, verificationCode and newPassword carry values between these steps, and countDownTimer is
 * shared between getVerification and the code request callbacks.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.ButtonCountDownTimer;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.NameValidator;
import com.rensatra.ics.utils.crypto.PasswordEncryptor;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.util.HashMap;
import java.util.Map;

public class ForgetTradeActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edit_verification)
    EditText editVerification;
    @BindView(R.id.btn_sign_in_get_verification)
    Button tvGetVerification;
    @BindView(R.id.edit_new_order_ps)
    EditText editNewPS;
    @BindView(R.id.btn_order_ps_show)
    Button btnPSShow;
    @BindView(R.id.edit_confirm_order_ps)
    EditText editConfirmPS;
    @BindView(R.id.btn_confirm_order_ps_show)
    Button btnConfirmPSShow;
    @BindView(R.id.btn_modify_ps)
    Button btnModifyPs;

    /**
     * phone is set once in loadData; verificationCode and newPassword are read again from the
     * fields on every checkInput call, before resetPassword uses them.
     */
    private String phone, verificationCode, newPassword;
    /**
     * Passed to ButtonCountDownTimer each time a code is requested.
     */
    private int countdownSeconds = 60;
    /**
     * Created only when the user confirms the SMS dialog; the request callbacks cancel it to free
     * the button early when sending fails.
     */
    private CountDownTimer countDownTimer;
    /**
     * These flags hold the state shown now: each click flips its flag, and true reveals the text.
     */
    private boolean newPsVisible = false, confirmPsVisible = false;//是否显示密码

    /**
     * Expects checkInput to have filled the fields first. The password is encrypted with
     * UserInfo.userName as the second argument before it goes into the form. The submit button is
     * made unclickable until a response or error arrives, so one press sends one request.
     */
    private void resetPassword() {
        Map<String, Object> map = new HashMap<>();

        if (TextUtils.isEmpty(newPassword)) {
            showMessage("请输入新密码");
            return;
        }
        PasswordEncryptor psEncryptor = new PasswordEncryptor();
        //加密
        map.put("password", psEncryptor.encrypt(newPassword, UserInfo.userName));
        map.put("username", phone);
        map.put("randCode", verificationCode);
        btnModifyPs.setClickable(false);
        // A progress dialog opens when the request is subscribed and closes when it terminates, on
        // success and on error.
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class)
                .postForm(mContext.getString(R.string.url_post_retire_password), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mContext))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                    @Override
                    public void onSuccess(String body) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(mContext, body);
                        if (simpleJson != null && "200".equals(simpleJson.getCode())) {
                            showToast(getString(R.string.password_change_success), 0);
                            // On success the screen closes, so the clickable reset below matters
                            // for the error reply.
                            finish();
                        } else {
                            showMessageRes(R.string.password_change_error);
                        }
                        btnModifyPs.setClickable(true);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        btnModifyPs.setClickable(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks run in a fixed order: a mismatch between confirmation and new password is reported
     * first, then any empty value. Two empty password fields are equal, so they pass the first
     * check and are caught by the second.
     */
    private void checkInput() {
        verificationCode = editVerification.getText().toString().trim();
        newPassword = editNewPS.getText().toString().trim();
        String confirmPassword = editConfirmPS.getText().toString().trim();
        if (!TextUtils.equals(confirmPassword, newPassword)) {
            showMessage(getString(R.string.ps_different));
            return;
        }

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verificationCode) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            showToast(getString(R.string.please_input_complete), 1);
            return;
        }
        resetPassword();
    }

    /**
     * The two toggles are independent, one per password field, and each also swaps its own
     * button's background between the show and hide images.
     */
    private void initPasswordToggles() {
        btnPSShow.setOnClickListener(v -> {
            newPsVisible = !newPsVisible;
            if (newPsVisible) {
                editNewPS.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                btnPSShow.setBackgroundResource(R.mipmap.password_show);
            } else {
                editNewPS.setTransformationMethod(PasswordTransformationMethod.getInstance());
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
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetTradeActivity.class));
    }

    @Override
    public void loadData() {
        super.loadData();
        initTitleBar(); // sets BaseActivity's title bar fields used below
        baseTitleBar.setLeftViewOnClickListener(v -> finish());
        // The phone used for the SMS code and the reset form comes from the logged-in user name,
        // not from user input.
        phone = UserInfo.userName;
        tvPhone.setText(phone);
    }

    /**
     * Sends the phone as tel with the fixed template EDIT_PAY_PASSWORD as query parameters. Any
     * non-200 reply or transport error stops the countdown and restores the button with the retry
     * text; a 200 reply leaves the countdown running.
     */
    public void requestVerificationCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("tel", phone);
        map.put("template", "EDIT_PAY_PASSWORD");
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class)
                .getWithQuery(mContext.getString(R.string.url_get_verification), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mContext))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                    @Override
                    public void onSuccess(String body) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(mContext, body);
                        if (simpleJson != null && TextUtils.equals(simpleJson.getCode(), "200")) {
                            showToast(R.string.verification_send_success, 0);
                        } else {
                            countDownTimer.cancel();
                            tvGetVerification.setText(R.string.get_verification_again);
                            tvGetVerification.setEnabled(true);
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        countDownTimer.cancel();
                        tvGetVerification.setText(R.string.get_verification_again);
                        tvGetVerification.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns early, with no dialog, on an invalid phone or when any network or permission check
     * fails; the checks stop at the first false result.
     */
    public void getVerification(View view) {
        if (!NameValidator.isValidPhone(phone)) {
            showToast(R.string.tel_match_error, 1);
            return;
        }
        if (!checkNetwork() || !checkSmsPermission() || !checkPhoneStatePermission() || !checkReadSmsPermission()) {
            return;
        }
        //弹框提示是否向该手机发送短信
        AlertDialog.Builder dialog = new AlertDialog.Builder(ForgetTradeActivity.this)
                .setTitle(R.string.sms_send)
                .setMessage(getString(R.string.send_sms_warning) + phone)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestVerificationCode(phone);
                        // The countdown starts on the same click that sends the request, using
                        // countdownSeconds.
                        countDownTimer = new ButtonCountDownTimer(tvGetVerification, countdownSeconds, 1).start();
                    }
                });
        dialog.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_trade);
        ViewHelper.setup(this);
        // loadData and initPasswordToggles both use bound views, so they run after
        // ButterKnife.bind.
        ButterKnife.bind(this);
        loadData();
        initPasswordToggles();
    }

    public void submit(View view) {
        checkInput();
    }
}
