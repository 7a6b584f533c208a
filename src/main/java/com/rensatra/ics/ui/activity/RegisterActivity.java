/*
 * Runs the phone-number registration and password-reset screen. Getting a code validates the
 * number, in registration mode first asks the server whether the number can be used, confirms an
 * SMS dialog and requests the code. Submitting validates the code and both passwords, posts a
 * register or reset form and, on success, logs in with the same credentials. flowType, read from
 * the "type" extra in onCreate, switches to reset mode at 2, which changes the URL, the parameters
 * and the SMS template. The phoneNum and password fields carry validated input into later network
 * callbacks, and the login response's agreement flag chooses between MainActivity and the
 * agreement dialog.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import cn.jpush.android.api.JPushInterface;

import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.main.MainActivity;
import com.rensatra.ics.ui.view.agreement.AgreementDialog;
import com.rensatra.ics.ui.view.agreement.PrivacyPolicySpan;
import com.rensatra.ics.ui.view.agreement.UserAgreementSpan;
import com.rensatra.ics.utils.ButtonCountDownTimer;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.LogUtils;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.common.AppKeys;
import com.rensatra.ics.utils.common.NameValidator;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.crypto.PasswordEncryptor;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 用户注册
 */


public class RegisterActivity extends BaseActivity {
    /**
     * Built lazily by showExitDialog and reused on later calls; onDestroy dismisses it and clears
     * the reference.
     */
    private Dialog alertDialog; //用户协议弹窗对象

    @BindView(R.id.tv_login_in_user_agreement)
    TextView tvLoginInUserAgreement;

    @BindView(R.id.et_input_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.btn_sign_in_get_verification)
    Button btnGetVerification;
    @BindView(R.id.et_sign_in_verification)
    EditText etVerification;
    @BindView(R.id.et_sign_in_password)
    EditText etPassword;
    @BindView(R.id.et_sign_in_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.btn_sign_in_submit)
    Button btnSubmit;
    @BindView(R.id.fl_get_code)
    FrameLayout flGetCode;
    @BindView(R.id.fl_login_password)
    FrameLayout flPassword;
    @BindView(R.id.fl_login_username)
    FrameLayout flUserName;
    @BindView(R.id.fl_register_again_password)
    FrameLayout flagainPassword;
    @BindView(R.id.iv_confirm_password)
    ImageView ivConfirmPassword;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.iv_username)
    ImageView ivUserName;
    @BindView(R.id.btn_activity_login_show_confirm_password)
    Button btnEyes;
    @BindView(R.id.btn_activity_login_show_password)
    Button btnPassword;

    /**
     * Reassigned each time the SMS dialog is confirmed, replacing any earlier timer reference.
     */
    private CountDownTimer countDownTimer;  // 倒计时


    /**
     * Stays 0 when the starting intent has no "type" extra; any value other than 2 follows the
     * registration path.
     */
    private int flowType;//为 2 时表示找回密码流程
    /**
     * Passed to ButtonCountDownTimer together with 1 when the SMS dialog is confirmed.
     */
    private int countdownSeconds=60;
    /**
     * phoneNum is set only in getVerification; password and confirmPassword are set in
     * checkPasswordsAndSubmit, and password is read again by registerOrResetPassword and login.
     */
    private String phoneNum,password,confirmPassword;

    /**
     * Kept separately for the password and confirm fields so each eye button toggles only its own
     * field.
     */
    private boolean passwordVisible = false;
    private boolean confirmPasswordVisible = false;

    /**
     * 登陆接口调用
     */
    private void login() {
        // Logs in with the phone field text and the password saved by checkPasswordsAndSubmit,
        // encrypting it with the username exactly as registerOrResetPassword does; it is called
        // only after a successful register or reset.
        Map<String, Object> params = new HashMap<>();
        String username = etPhoneNum.getText().toString().trim();
        String encryPassword = new PasswordEncryptor().encrypt(this.password, username);
        params.put("username",username);
        params.put("password",encryPassword);
        String registId = JPushInterface.getRegistrationID(this);
        // An empty string is sent when JPush has no registration ID yet, so the parameter is
        // always present.
        params.put("JG_REGIST_ID", !TextUtils.isEmpty(registId)?registId:"");

        // The request is bound to this activity's lifecycle, and the progress dialog opens on
        // subscribe and closes when the stream completes or errors.
        RetrofitProvider.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_login), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        // Nothing happens when parsing returns null; a parsed response without a
                        // User object shows login_error instead.
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(activity, json, User.class, true);
                        if (normalJson != null) {
                            User user = (User) normalJson.getObj();
                            if (user != null) {
                                // Saves the session with the typed username before
                                // handleLoginState decides where to go.
                                UserSession.saveUser(user, activity, true, username);
                                Intent intent = new Intent();
                                // Replaces the result set after registration with an intent that
                                // carries no extras.
                                setResult(Activity.RESULT_OK, intent);
                                handleLoginState(user.getAgree());
                            } else {
                                showMessage(R.string.login_error, Toast.LENGTH_LONG);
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

    /**
     * Check if password and confirmPassword are equals.
     *
     */
    private void checkPasswordsAndSubmit() {
        // Both values are trimmed, so leading or trailing spaces never count toward matching or
        // the password rules, and the trimmed password is the one later sent.
        password = etPassword.getText().toString().trim();
        confirmPassword = etConfirmPassword.getText().toString().trim();

        // Empty fields and mismatches share one message; re-enabling the submit button on each
        // failure undoes the disable done in submit.
        if (StringUtils.isEmpty(password) || StringUtils.isEmpty(confirmPassword) || !TextUtils.equals(password, confirmPassword)) {  //输入框为空或密码不一致
            showMessage(R.string.twice_password_match_failure, Toast.LENGTH_LONG);
            setSubmitEnabled(true);
        } else if (!NameValidator.isValidPassword(password)) {  // 密码格式不符合要求
            showMessage(R.string.password_limit, Toast.LENGTH_LONG);
            setSubmitEnabled(true);
        } else { // 密码符合条件
            // The button stays disabled here; registerOrResetPassword re-enables it when its
            // request succeeds or fails.
            registerOrResetPassword();
        }
    }

    /**
     * 初始化按钮监听事件
     */
    private void setupPasswordToggles() {
        // Each listener flips its own flag, then switches its field between plain and masked text
        // and swaps the eye icon to match.
        btnPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassword.clearFocus();
                // The flag is flipped first, so the first tap makes the text visible.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    // 设置EditText文本为可见的
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnPassword.setBackgroundResource(R.mipmap.register_see);
                } else {
                    // 设置EditText文本为隐藏的
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btnPassword.setBackgroundResource(R.mipmap.register_unsee);
                }
                // Puts the cursor after the last character so typing continues at the end after
                // the switch.
                etPassword.setSelection(etPassword.getText().length());
            }
        });

        btnEyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etConfirmPassword.clearFocus();
                confirmPasswordVisible = !confirmPasswordVisible;
                if (confirmPasswordVisible) {
                    // 设置EditText文本为可见的
                    etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnEyes.setBackgroundResource(R.mipmap.register_see);
                } else {
                    // 设置EditText文本为隐藏的
                    etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btnEyes.setBackgroundResource(R.mipmap.register_unsee);
                }
                // Same cursor placement as the password field.
                etConfirmPassword.setSelection(etConfirmPassword.getText().length());
            }
        });

    }

    /**
     * The verification flow needs a ready SIM card in the phone.
     */
    private boolean checkSimCardReady() {
        // Returns false, after showing a message, when no TelephonyManager is available or the SIM
        // state is anything other than READY.
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != android.telephony.TelephonyManager.SIM_STATE_READY) {
            showMessage("请检查SIM卡是否可用");
            return false;
        }
        return true;
    }

    /**
     * 检查条件，全部符合时弹出发送短信确认框
     */
    private void showSendSmsDialog() {
        // Checks run left to right and stop at the first failure: SMS permission, phone-state
        // permission, network, then SIM, so the SIM message appears only when the earlier checks
        // pass.
        if (!(checkSmsPermission() && checkPhoneStatePermission() && checkNetwork() && checkSimCardReady())) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.sms_send)
                .setMessage(getString(R.string.send_sms_warning) + phoneNum)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The code request and the countdown both start on confirmation; the
                        // countdown does not wait for the server response.
                        sendVerificationCode(phoneNum);
                        //倒计时
                        countDownTimer = new ButtonCountDownTimer(btnGetVerification, countdownSeconds, 1).start();
                    }
                })
                .create().show();
    }

    /**
     * 构建注册或修改密码的请求
     */
    private void registerOrResetPassword() {
        // Reset mode adds clientKey and the device IP and posts to the reset URL. Both modes then
        // send siteId, the trimmed phone number, the password encrypted with that number, and the
        // typed verification code as randCode.
        String url;
        Map<String, Object> params = new HashMap<>();
        if (flowType == 2) {
            params.put("clientKey", AppKeys.getClientKey());
            params.put("ip", NetworkUtils.getIpAddress());
            url = activity.getString(R.string.url_password_reset);
        } else {
            url = activity.getString(R.string.url_user_register);
        }

        params.put("siteId", UserInfo.siteId);
        params.put("username", etPhoneNum.getText().toString().trim());
        // Uses the same encrypt(password, username) pairing as login, applied to the password
        // checked by checkPasswordsAndSubmit.
        params.put("password", new PasswordEncryptor().encrypt(password, etPhoneNum.getText().toString().trim()));
        params.put("randCode", etVerification.getText().toString().trim());

        RetrofitProvider.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(url, params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String json) {
                        // Re-enabled first, so the button works again whatever the response
                        // contains.
                        setSubmitEnabled(true);
                        // Only a non-null parse continues to the success message, the result
                        // intent and the automatic login.
                        SimpleJson normalJson = JsonUtils.parseSimpleJson(activity, json);
                        if (normalJson != null) {
                            if (flowType == 2) { //重置密码逻辑
                                showMessage(R.string.password_retrieve_success, Toast.LENGTH_SHORT);
                            } else {
                                showMessage(R.string.sign_in_success, Toast.LENGTH_SHORT);
                            }
                            //使用setResult方法将用户名和密码返回
                            Intent intent = new Intent();
                            // phoneNum is the number captured by getVerification; password is the
                            // plain trimmed value, not the encrypted one sent to the server.
                            intent.putExtra("username", phoneNum);
                            intent.putExtra("password", password);
                            setResult(Activity.RESULT_OK, intent);

                            // Logs straight in; login's success handler replaces this result and
                            // then either opens MainActivity or shows the agreement dialog.
                            login();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        setSubmitEnabled(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 显示用户协议弹窗
     */
    private void showExitDialog() {
        // The dialog is built only on the first call; every call then shows it.
        if(alertDialog ==null){
            AgreementDialog.Builder builder = new AgreementDialog.Builder(activity);
            builder.setOnAgreeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records acceptance in UserPreferences; this listener does nothing else.
                    UserPreferences.setAgreeAgreement(true, activity);
                }
            });

            builder.setOnDisagreeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes this activity, with the session already saved by login.
                    finish();
                }
            });

            alertDialog = builder.build();
        }
        alertDialog.show();
    }

    /**
     * Stores the server's agreement flag first, so a false value is saved even before the dialog
     * is answered. True opens MainActivity and finishes this screen; false keeps this screen open
     * behind the agreement dialog.
     */
    private void handleLoginState(boolean agree) {
        UserPreferences.setAgreeAgreement(agree, activity);
        if (!agree) { //未同意用户协议
            showExitDialog();
        } else { //跳转到主界面
            Intent intent = new Intent(activity, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * 注册时根据手机号调用接口，判断手机号是否已被注册
     */
    private void checkUserExists(String userName) {
        // Sends the number as a query parameter and acts only on a parsed response whose code is
        // exactly "200"; other codes and parse failures end here without a message.
        Map<String, Object> params = new HashMap<>();
        params.put("username", userName);
        RetrofitProvider.getInstance()
                .getRetrofit()
                //注册时调用这个接口，判断是否能注册手机号
                .create(ApiService.class)
                .getWithQuery(activity.getString(R.string.url_post_user_verification), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        NormalJson normalJson = JsonUtils.parseNormalJson(activity, json, Boolean.class);
                        if (normalJson != null) {
                            LogUtils.log(normalJson.getObj());
                        }
                        if(normalJson!=null&& TextUtils.equals(normalJson.getCode(),"200")) {
                            // A true object leads to the SMS dialog; false stops with the
                            // user-exists message.
                            boolean exist = (boolean) normalJson.getObj();
                            if (exist) {//手机号还没有被注册
                                showSendSmsDialog();
                            } else {
                                showMessage("该用户已存在");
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


    /**
     * Four inputs get height 80, bottom padding 28 and text size 32; the frames are 614 wide with
     * 68 margins, the icons 52 square and the eye buttons 46 square, each converted through dp2px.
     */
    protected void adjustViewSizes() {
        ViewUtils.setHeight(etPassword, DensityUtils.dp2px(activity, 80));
        ViewUtils.setHeight(etConfirmPassword, DensityUtils.dp2px(activity, 80));
        ViewUtils.setHeight(etPhoneNum, DensityUtils.dp2px(activity, 80));
        ViewUtils.setHeight(etVerification, DensityUtils.dp2px(activity, 80));
        // The verification field gets a left padding of 10, while the other three inputs get 76.
        ViewUtils.setPadding(etVerification, DensityUtils.dp2px(activity, 10),0,0,DensityUtils.dp2px(activity, 28));
        ViewUtils.setPadding(etPhoneNum, DensityUtils.dp2px(activity, 76),0,0,DensityUtils.dp2px(activity, 28));
        ViewUtils.setPadding(etConfirmPassword, DensityUtils.dp2px(activity, 76),0,0,DensityUtils.dp2px(activity, 28));
        ViewUtils.setPadding(etPassword, DensityUtils.dp2px(activity, 76),0,0,DensityUtils.dp2px(activity, 28));
        ViewUtils.setTextSize(etConfirmPassword, 32);
        ViewUtils.setTextSize(etPassword, 32);
        ViewUtils.setTextSize(etPhoneNum, 32);
        ViewUtils.setTextSize(etVerification, 32);
        ViewUtils.setWidth(flagainPassword, DensityUtils.dp2px(activity, 614));
        ViewUtils.setWidth(flGetCode, DensityUtils.dp2px(activity, 614));
        ViewUtils.setWidth(flPassword, DensityUtils.dp2px(activity, 614));
        ViewUtils.setWidth(flUserName, DensityUtils.dp2px(activity, 614));
        // 614 + 68 + 68 = 750, matching the design width passed to ScreenAdapter in getResources,
        // so each frame spans that width with equal side margins.
        ViewUtils.setMargins(flUserName,DensityUtils.dp2px(activity, 68),DensityUtils.dp2px(activity, 68),DensityUtils.dp2px(activity, 68),0);
        ViewUtils.setMargins(flPassword,DensityUtils.dp2px(activity, 68),DensityUtils.dp2px(activity, 68),DensityUtils.dp2px(activity, 68),0);
        ViewUtils.setMargins(flGetCode,DensityUtils.dp2px(activity, 68),DensityUtils.dp2px(activity, 68),DensityUtils.dp2px(activity, 68),0);
        ViewUtils.setMargins(flagainPassword,DensityUtils.dp2px(activity, 68),DensityUtils.dp2px(activity, 68),DensityUtils.dp2px(activity, 68),0);
        ViewUtils.setHeight(ivConfirmPassword, DensityUtils.dp2px(activity, 52));
        ViewUtils.setHeight(ivPassword, DensityUtils.dp2px(activity, 52));
        ViewUtils.setHeight(ivUserName, DensityUtils.dp2px(activity, 52));
        ViewUtils.setWidth(ivUserName, DensityUtils.dp2px(activity, 52));
        ViewUtils.setWidth(ivPassword, DensityUtils.dp2px(activity, 52));
        ViewUtils.setWidth(ivConfirmPassword, DensityUtils.dp2px(activity, 52));
        ViewUtils.setHeight(btnGetVerification, DensityUtils.dp2px(activity, 65));
        ViewUtils.setWidth(btnGetVerification, DensityUtils.dp2px(activity, 185));
        ViewUtils.setMargins(btnGetVerification,0,0,0,DensityUtils.dp2px(activity, 26));
        ViewUtils.setTextSize(btnGetVerification, 28);
        ViewUtils.setHeight(btnSubmit, DensityUtils.dp2px(activity, 96));
        ViewUtils.setMargins(btnSubmit,DensityUtils.dp2px(activity, 68),DensityUtils.dp2px(activity, 74),DensityUtils.dp2px(activity, 68),DensityUtils.dp2px(activity, 98));
        ViewUtils.setTextSize(btnSubmit, 34);
        ViewUtils.setMargins(tvPrompt,0,0,0,0);
        // The prompt and agreement texts take their size from an integer resource instead of a
        // fixed value.
        ViewUtils.setTextSize(tvPrompt, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(tvLoginInUserAgreement, ResourceUtils.getInteger(R.integer.text_content_big_size));

        //眼睛睁开按钮
        ViewUtils.setHeight(btnEyes, DensityUtils.dp2px(activity, 46));
        ViewUtils.setHeight(btnPassword, DensityUtils.dp2px(activity, 46));
        ViewUtils.setWidth(btnEyes, DensityUtils.dp2px(activity, 46));
        ViewUtils.setWidth(btnPassword, DensityUtils.dp2px(activity, 46));



        // Indexes 0 to 10 become the user-agreement link and index 13 to the end the
        // privacy-policy link, while the characters at 11 and 12 stay plain; a layout text shorter
        // than 13 characters makes setSpan throw.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(tvLoginInUserAgreement.getText());
        spannableString.setSpan(new UserAgreementSpan(activity), 0, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(activity), 13, tvLoginInUserAgreement.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvLoginInUserAgreement.setText(spannableString);
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight hides the
        // tap background.
        tvLoginInUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvLoginInUserAgreement.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Called with false at the start of submit, and with true on each validation failure and on
     * both request outcomes.
     */
    public void setSubmitEnabled(boolean enabled) {
        btnSubmit.setEnabled(enabled);
    }

    /**
     * Send request to get the verification code.
     */
    public void sendVerificationCode(String tel) {
        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        // The template names the SMS purpose: EDIT_PASSWORD in reset mode, REGIST otherwise.
        params.put("template", flowType == 2 ? "EDIT_PASSWORD" : "REGIST");
        RetrofitProvider.getInstance()
                .getRetrofit()
                // 获取验证码
                .create(ApiService.class)
                .getWithQuery(activity.getString(R.string.url_get_verification), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson normalJson = JsonUtils.parseSimpleJson(activity, json);
                        // The success toast appears only on a non-null parse; the failure callback
                        // shows nothing here.
                        if (normalJson != null) {
                            ToastUtils.getInstance().show(activity, getString(R.string.verification_send_success));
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
    public Resources getResources() {
        // 按 750 的设计宽度适配屏幕
        Resources resources = super.getResources();
        ScreenAdapter.adapt(resources, 750);
        return resources;
    }

    /**
     * 获取验证码事件
     */
    public void getVerification(View v) {
        // Stores the trimmed number for the SMS dialog and the later result intent. Reset mode
        // goes straight to the SMS dialog, while registration first asks the server through
        // checkUserExists.
        phoneNum = etPhoneNum.getText().toString().trim();
        if (NameValidator.isValidPhone(phoneNum)) {
            if (flowType == 2) {
                showSendSmsDialog();
            } else {
                checkUserExists(phoneNum);
            }
        } else {
            showMessage(R.string.tel_match_error, Toast.LENGTH_LONG);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sigin_in);
        // Views must be bound before adjustViewSizes and setupPasswordToggles, which use the bound
        // fields.
        ButterKnife.bind(this);
        initTitleBar();
        adjustViewSizes();
        if (getIntent().hasExtra("type")) {
            // Falls back to 0 if the extra is not an int; only 2 changes the title and the request
            // paths.
            flowType = getIntent().getIntExtra("type", 0);
            if (flowType == 2) { // 忘记密码进入，改变标题
                titleBar.setMiddleText(getString(R.string.retrieve_password));
            }
        }
        setupPasswordToggles();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the destroyed activity's window.
        if (null != alertDialog) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }
    /**
     * 确认提交，进行注册或重置密码请求
     */
    public void submit(View v) {
        // Disabled first to block repeated taps while validating and while the request runs;
        // validation failures and the request callbacks re-enable it.
        setSubmitEnabled(false);
        // An empty trimmed verification code stops here, before the passwords are checked.
        if (StringUtils.isEmpty(etVerification.getText().toString().trim())) {
            showMessage(R.string.tel_or_verification_null, Toast.LENGTH_LONG);
            setSubmitEnabled(true);
        } else {
            checkPasswordsAndSubmit();
        }
    }



}
