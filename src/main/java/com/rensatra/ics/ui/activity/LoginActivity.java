/*
 * Shows the sign-in form, checks the typed username and password, and posts them with an encrypted
 * password and the JPush registration ID. When the reply carries a user, it saves the session and
 * then either opens MainActivity or shows the agreement dialog. onCreate runs these steps in
 * order: it binds the views, copies the stored preferences into the static UserInfo fields, sizes
 * the layout and wires the password-visibility toggle. The submit button is disabled when a
 * request starts and re-enabled in that request's success or failure callback.
 */
package com.rensatra.ics.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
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

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import cn.jpush.android.api.JPushInterface;

import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.receiver.JPushReceiver;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.main.MainActivity;
import com.rensatra.ics.ui.view.agreement.AgreementDialog;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.common.KeyboardUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.crypto.PasswordEncryptor;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.StatusBarUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import app.http.observer.ResponseObserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.activity_login_username)
    EditText etUsername;
    @BindView(R.id.et_activity_login_password)
    EditText etPassword;
    @BindView(R.id.btn_activity_login_show_password)
    Button btnShowPassword;
    @BindView(R.id.activity_login_submit_sign_in)
    Button btnSignIn;
    @BindView(R.id.activity_login_submit_forget_password)
    TextView tvChangePassword;
    @BindView(R.id.activity_login_submit_button)
    Button btnSubmit;
    @BindView(R.id.iv_username)
    ImageView ivUser;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.fl_login_username)
    FrameLayout flUsername;
    @BindView(R.id.fl_login_password)
    FrameLayout flPassword;
    @BindView(R.id.activity_login_login_icon)
    ImageView imgLogo;
    /**
     * Assigned to this activity in both onCreate and initView. It is used for preferences,
     * intents, the dialog builder and session storage.
     */
    private Context context;
    /**
     * username is first filled from preferences in loadUserInfo and then overwritten with the
     * typed value in login. password only ever holds the typed value.
     */
    private String username, password;
    /**
     * The last user object parsed from a successful login reply.
     */
    private User user;

    /**
     * Built lazily by showExitDialog and released in onDestroy.
     */
    private Dialog exitDialog;
    /**
     * false means the password is masked; setupPasswordToggle flips it.
     */
    private boolean passwordVisible = false;

    /**
     * Each tap flips passwordVisible and then applies it, so the first tap reveals the text.
     */
    private void setupPasswordToggle() {
        btnShowPassword.setOnClickListener(view -> {
            passwordVisible = !passwordVisible;
            if(passwordVisible) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                btnShowPassword.setBackgroundResource(R.mipmap.password_show);
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                btnShowPassword.setBackgroundResource(R.mipmap.password_hide);
            }
            // Moves the cursor back to the end of the text after the transformation method is
            // swapped.
            etPassword.setSelection(etPassword.getText().length());
        });
    }

    /**
     * Builds the dialog only once and keeps it in exitDialog, then shows it; a later call reuses
     * the same instance.
     */
    private void showExitDialog() {
        if(exitDialog == null) {
            AgreementDialog.Builder builder = new AgreementDialog.Builder(context);
            builder.setOnAgreeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreeing only records consent in preferences; this listener does not open
                    // MainActivity.
                    UserPreferences.setAgreeAgreement(true, context);
                }
            });
            builder.setOnDisagreeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the login screen.
                    finish();
                }
            });
            exitDialog = builder.build();
        }
        exitDialog.show();
    }

    /**
     * Only called from login, which has already disabled the submit button and checked that both
     * values are non-empty.
     */
    private void doLogin(String username, String password) {

        Map<String, Object> params = new HashMap<>();
        PasswordEncryptor encryptor = new PasswordEncryptor();
        // Only the encrypted password is sent; the username is passed to encrypt as its second
        // argument.
        String encryptedPassword = encryptor.encrypt(password, username);
        params.put("username", username);
        params.put("password", encryptedPassword);
        params.put("JG_REGIST_ID", JPushInterface.getRegistrationID(this));

        // Sets the static JPushReceiver.registered flag only when a non-empty ID exists; this
        // method never sets it back to false.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
            JPushReceiver.registered = true;
        }

        // Posts the params as a form to the URL held in the url_login string resource.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_login), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String json) {
                        // Re-enables the button whatever the reply contains. If parsing yields no
                        // NormalJson or no user object, the activity simply stays on the form.
                        btnSubmit.setEnabled(true);
                        NormalJson<User> normalJson = JsonUtils.parseNormalJsonQuiet(LoginActivity.this, json, User.class, true);
                        if (normalJson != null) {
                            user = normalJson.getObj();
                            if (user != null) {
                                // The session is stored before the agreement check, so it exists
                                // even if the user then declines.
                                UserSession.saveSession(user, context, true, username);
                                handleAgreement(user.getAgree());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        btnSubmit.setEnabled(true);
                        showToast(R.string.login_error, Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Persists the server's agree flag first. When the flag is false the agreement dialog is
     * shown; otherwise MainActivity starts and this screen finishes, so Back does not return to
     * it.
     */
    private void handleAgreement(boolean agree) {
        UserPreferences.setAgreeAgreement(agree, context);
        if(!agree) {
            showExitDialog();
        } else {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void initView() {
        context = this;

        // Each size goes through DensityUtils.dp2px with this activity as the context. The input
        // rows, sign-in and submit buttons are 614 wide with 68 side margins, and 68 + 614 + 68 =
        // 750, the design width given to ScreenAdapter in getResources.
        ViewUtils.setHeight(imgLogo, DensityUtils.dp2px(context, 234));
        ViewUtils.setWidth(imgLogo, DensityUtils.dp2px(context, 234));
        ViewUtils.setMargins(imgLogo, 0, DensityUtils.dp2px(context, 114), 0, DensityUtils.dp2px(context, 37));

        ViewUtils.setWidth(flUsername, DensityUtils.dp2px(context, 614));
        ViewUtils.setWidth(flPassword, DensityUtils.dp2px(context, 614));

        ViewUtils.setMargins(flPassword, DensityUtils.dp2px(context, 68), DensityUtils.dp2px(context, 68),
                DensityUtils.dp2px(context, 68), 0);

        ViewUtils.setMargins(flUsername, DensityUtils.dp2px(context, 68), DensityUtils.dp2px(context, 68),
                DensityUtils.dp2px(context, 68), 0);

        ViewUtils.setHeight(etUsername, DensityUtils.dp2px(this, 80));
        ViewUtils.setWidth(etUsername, DensityUtils.dp2px(this, 614));
        ViewUtils.setTextSize(etUsername, 32);
        ViewUtils.setPadding(etUsername, DensityUtils.dp2px(this, 76), 0, 0, DensityUtils.dp2px(this, 28));

        ViewUtils.setHeight(etPassword, DensityUtils.dp2px(this, 80));
        ViewUtils.setWidth(etPassword, DensityUtils.dp2px(this, 614));
        ViewUtils.setTextSize(etPassword, 32);
        ViewUtils.setPadding(etPassword, DensityUtils.dp2px(this, 76), 0, 0, DensityUtils.dp2px(this, 28));

        ViewUtils.setHeight(btnShowPassword, DensityUtils.dp2px(this, 46));
        ViewUtils.setWidth(btnShowPassword, DensityUtils.dp2px(this, 46));
        ViewUtils.setMargins(btnShowPassword, DensityUtils.dp2px(this, 20), 0, 0, DensityUtils.dp2px(this, 30));
        ViewUtils.setPadding(btnShowPassword, DensityUtils.dp2px(this, 20), 0, 0, DensityUtils.dp2px(this, 35));

        ViewUtils.setWidth(btnSignIn, DensityUtils.dp2px(this, 614));
        ViewUtils.setTextSize(btnSignIn, 34);
        ViewUtils.setMargins(btnSignIn, DensityUtils.dp2px(this, 68), DensityUtils.dp2px(this, 62), DensityUtils.dp2px(this, 68), 0);

        ViewUtils.setMargins(tvChangePassword, 0, 0, 0, DensityUtils.dp2px(this, 46));
        ViewUtils.setTextSize(tvChangePassword, 28);

        ViewUtils.setWidth(btnSubmit, DensityUtils.dp2px(this, 614));
        ViewUtils.setMargins(btnSubmit, DensityUtils.dp2px(this, 68), DensityUtils.dp2px(this, 74), DensityUtils.dp2px(this, 68), 0);
        ViewUtils.setTextSize(btnSubmit, 38);

        ViewUtils.setWidth(ivPassword, DensityUtils.dp2px(this, 52));
        ViewUtils.setWidth(ivUser, DensityUtils.dp2px(this, 52));
        ViewUtils.setHeight(ivPassword, DensityUtils.dp2px(this, 52));
        ViewUtils.setHeight(ivUser, DensityUtils.dp2px(this, 52));
        ViewUtils.setMargins(ivUser, 0, 0, 0, DensityUtils.dp2px(this, 28));
        ViewUtils.setMargins(ivPassword, 0, 0, 0, DensityUtils.dp2px(this, 28));


        // Prefills the last stored username so that only the password needs typing.
        String name = UserPreferences.getUsername(context);

        if (!TextUtils.isEmpty(name)) {
            etUsername.setText(name);

        }
    }

    /**
     * Copies the stored login data into the static UserInfo fields, which other screens such as
     * MembersDetailActivity read. The value returned by getLoginState is not used. This method
     * also sets the username field, which login later overwrites.
     */
    public void loadUserInfo() {
        UserPreferences.getLoginState(context);
        username = UserPreferences.getUsername(context);
        UserInfo.userName = username;
        UserInfo.userId = UserPreferences.getUserId(context);
        UserInfo.siteId = UserPreferences.getSiteId(context);
        UserInfo.nickName = UserPreferences.getNickName(context);
        UserInfo.realName = UserPreferences.getRealName(context);
        UserInfo.identityCard = UserPreferences.getIdentityCard(context);
        UserInfo.siteName = UserPreferences.getSiteName(context);
        UserInfo.domain = UserPreferences.getDomain(context);
        UserInfo.token = UserPreferences.getToken(context);
        UserInfo.recognised = UserPreferences.getRecognised(context);
        UserInfo.hasPayPassword = UserPreferences.getHasPayPs(context);
        UserInfo.firstLoginState = UserPreferences.getFirstLoginState(context);
    }

    /**
     * Opens RegisterActivity in mode 2 with request code 2. onActivityResult closes this screen if
     * that activity returns RESULT_OK.
     */
    public void forgetPassword(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 2);
    }

    /**
     * Every call for this activity's resources first passes them to ScreenAdapter.setDesignWidth
     * with 750.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        ScreenAdapter.setDesignWidth(res, 750);

        return res;
    }

    /**
     * Hides the keyboard and returns early if the fields are not bound. It then checks both fields
     * and the network before sending.
     */
    public void login(View view) {
        KeyboardUtils.hideKeyboard(this);
        if (etUsername == null)
            return;
        if (etPassword == null)
            return;
        username = etUsername.getText().toString();
        password = etPassword.getText().toString();

        // Example: a filled username with an empty password shows the not-empty toast and sends
        // nothing.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            showToast(R.string.username_password_not_empty, Toast.LENGTH_LONG);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToast(R.string.check_network_state, Toast.LENGTH_LONG);
            return;
        }
        // Stays disabled until doLogin's callback runs, so repeated taps cannot start a second
        // request in the meantime.
        btnSubmit.setEnabled(false);
        doLogin(username, password);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from either RegisterActivity mode closes the login screen; the request
        // code is not checked.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initView
        // and setupPasswordToggle because both use the bound views.
        setContentView(R.layout.activity_login2);
        ButterKnife.bind(this);

        StatusBarUtils.setLightStatusBar(this, false);
        context = this;
        // loadUserInfo runs before initView. Both read preferences through context, which is
        // assigned just above.
        loadUserInfo();
        initView();
        setupPasswordToggle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it does not outlive the activity's window.
        if(exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same flow as forgetPassword, but with mode 1 and request code 1.
     */
    public void signIn(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1);
    }
}
