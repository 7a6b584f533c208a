/*
 * Lets the signed-in user change their password. onCreate binds the views, styles three label,
 * field and toggle rows, and wires each row's frame to switch its field between masked and plain
 * text. submit reads the three trimmed fields and checks them in order: all filled, new equals
 * confirm, then the strength pattern. It shows a toast for the first check that fails, and only a
 * fully valid form reaches requestPasswordChange. That method encrypts both passwords and posts
 * them with the site id; when a user comes back, it saves the session and closes the screen.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.crypto.PasswordEncryptor;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_current_password)
    TextView mTvCurrentPassword;
    @BindView(R.id.et_current_password)
    EditText mEtCurrentPassword;
    @BindView(R.id.btn_activity_current_password)
    Button mBtnActivityCurrentPassword;
    @BindView(R.id.tv_new_password)
    TextView mTvNewPassword;
    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.btn_activity_new_password)
    Button mBtnActivityNewPassword;
    @BindView(R.id.tv_confirm_password)
    TextView mTvConfirmPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.btn_activity_confirm_password)
    Button mBtnActivityConfirmPassword;
    @BindView(R.id.btn_activity_modify_pwd_submit)
    Button mBtnActivityModifyPwdSubmit;
    /**
     * One visibility flag per row, false at start to match the masked state. Each click inverts
     * its flag and then applies the matching transformation and icon.
     */
    private boolean isCurrentPasswordVisable = false;
    private boolean isNewPasswordVisable = false;
    private boolean isConfirmPasswordVisable = false;
    /**
     * Set by submit and read by requestPasswordChange as the new password, so submit must assign
     * it before the request is built.
     */
    private String confirmPassword;
    @BindView(R.id.fl_current_ps)
    FrameLayout flCurrentPs;
    @BindView(R.id.fl_new_ps)
    FrameLayout flNewPs;
    @BindView(R.id.fl_confirm_ps)
    FrameLayout flConfirmPs;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Binding must follow setContentView so the views exist, and it must precede initLayout
        // and bindEvent, which both use the bound fields.
        ButterKnife.bind(this);
        initLayout();
        bindEvent();
    }
    
    private void bindEvent() {
        // The click listener sits on the frame around each field and its toggle, so tapping
        // anywhere in that area switches the field's masking.
        flCurrentPs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtCurrentPassword.hasFocus()) {
                    mEtCurrentPassword.clearFocus();
                }
                // The flag is flipped first; true then reveals the text.
                isCurrentPasswordVisable = !isCurrentPasswordVisable;
                if (isCurrentPasswordVisable) {
                    // HideReturnsTransformationMethod shows the characters as typed;
                    // PasswordTransformationMethod in the else branch masks them again.
                    mEtCurrentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnActivityCurrentPassword.setBackgroundResource(R.mipmap.password_show);
                } else {
                    mEtCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnActivityCurrentPassword.setBackgroundResource(R.mipmap.password_hide);
                }
            }
        });
        flNewPs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtNewPassword.hasFocus()) {
                    mEtNewPassword.clearFocus();
                }
                // Same toggle as the current-password row, but driven by its own flag, so each row
                // switches on its own.
                isNewPasswordVisable = !isNewPasswordVisable;
                if (isNewPasswordVisable) {
                    mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnActivityNewPassword.setBackgroundResource(R.mipmap.password_show);
                } else {
                    mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnActivityNewPassword.setBackgroundResource(R.mipmap.password_hide);
                }
            }
        });
        flConfirmPs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtConfirmPassword.hasFocus()) {
                    mEtConfirmPassword.clearFocus();
                }
                isConfirmPasswordVisable = !isConfirmPasswordVisable;
                if (isConfirmPasswordVisable) {
                    mEtConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnActivityConfirmPassword.setBackgroundResource(R.mipmap.password_show);
                } else {
                    mEtConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnActivityConfirmPassword.setBackgroundResource(R.mipmap.password_hide);
                }
            }
        });
    }
    
    /**
     * 设置修改密码页面的样式
     */
    private void initLayout() {
        // Calls the base class's initView directly, then applies this screen's row styling.
        super.initView();
        setupPasswordRows();
    }

    private void setupPasswordRows() {
        styleRow(mTvCurrentPassword, mEtCurrentPassword, mBtnActivityCurrentPassword);
        styleRow(mTvNewPassword, mEtNewPassword, mBtnActivityNewPassword);
        styleRow(mTvConfirmPassword, mEtConfirmPassword, mBtnActivityConfirmPassword);
        LayoutUtils.setBottomButton(this, mBtnActivityModifyPwdSubmit);

        // Runs after styleRow, so these values replace the margins styleRow gave the new-password
        // label; swapping the order would lose them.
        ViewUtils.setMargins(mTvNewPassword,
                DensityUtils.dp2px(this, 18.0f),
                DensityUtils.dp2px(this, 28.0f),
                DensityUtils.dp2px(this, 16.0f),
                DensityUtils.dp2px(this, 28.0f));
    }

    /**
     * Takes a View so it can serve as a click handler; it reads all three fields at the moment of
     * the click.
     */
    public void submit(View view) {
        // All three inputs are trimmed, so leading or trailing spaces never reach the password,
        // and a field holding only spaces counts as empty.
        String currentPassword = mEtCurrentPassword.getText().toString().trim();
        String newPassword = mEtNewPassword.getText().toString().trim();
        confirmPassword = mEtConfirmPassword.getText().toString().trim();

        // Holds the string resource of the first failed check; the valid branch returns before
        // this is read, so the 0 never reaches getString.
        int messageRes = 0;
        if (TextUtils.isEmpty(currentPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            messageRes = R.string.input_complete;
        } else if (!newPassword.equals(confirmPassword)) {
            messageRes = R.string.is_not_same;
        } else if (!newPassword.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$")) {
            messageRes = R.string.is_unexpected;
        } else {
            // Only the current password is passed; the new one travels through the confirmPassword
            // field set above, which equals newPassword here.
            requestPasswordChange(currentPassword);
            return;
        }

        showToast(getString(messageRes), 1);
    }

    /**
     * Gives one row fixed dp sizes, converted to pixels for the screen density: a 124dp-wide
     * label, a 40dp-high input and a 34dp square toggle. The label and input share the big content
     * text size.
     */
    private void styleRow(TextView label, EditText input, Button toggle) {
        ViewUtils.setWidth(label, DensityUtils.dp2px(this, 124.0f));
        ViewUtils.setTextSize(label, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setMargins(label,
                DensityUtils.dp2px(this, 28.0f),
                DensityUtils.dp2px(this, 28.0f),
                DensityUtils.dp2px(this, 16.0f),
                DensityUtils.dp2px(this, 28.0f));

        ViewUtils.setHeight(input, DensityUtils.dp2px(this, 40.0f));
        ViewUtils.setTextSize(input, ResourceUtils.getInteger(R.integer.text_content_big_size));

        ViewUtils.setHeight(toggle, DensityUtils.dp2px(this, 34.0f));
        ViewUtils.setWidth(toggle, DensityUtils.dp2px(this, 34.0f));
        ViewUtils.setMargins(toggle, 0, 0, DensityUtils.dp2px(this, 18.0f), 0);
    }

    private void requestPasswordChange(String currentPassword) {
        // The form carries siteId from UserInfo, plus both passwords passed through
        // PasswordEncryptor with UserInfo.userName as the second argument.
        Map<String, Object> form = new HashMap<>();
        form.put("siteId", UserInfo.siteId);
        String encryptedNewPassword = new PasswordEncryptor().encrypt(confirmPassword, UserInfo.userName);
        String encryptedOldPassword = new PasswordEncryptor().encrypt(currentPassword, UserInfo.userName);
        form.put("password", encryptedNewPassword);
        form.put("oldPassword", encryptedOldPassword);

        // The post is tied to the activity lifecycle; the loading indicator shows on subscribe and
        // hides on terminate, which covers both success and error.
        RetrofitProvider.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_client_user_edit), form)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(disposable -> showLoading())
                .doOnTerminate(this::dismissLoading)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String s) {
                        // When the quiet parse yields null, nothing else happens and the screen
                        // stays open.
                        NormalJson json = JsonUtils.parseNormalJsonQuiet(ModifyPwdActivity.this.context, s, User.class, true);
                        if (json != null) {
                            User user = (User) json.getObj();
                            // A returned user is saved to the session along with the stored
                            // username, and the activity finishes.
                            if (user != null) {
                                UserSession.save(user, ModifyPwdActivity.this.context, true, UserPreferences.getUsername(ModifyPwdActivity.this.context));
                                ModifyPwdActivity.this.finish();
                            }
                            // The server message is shown whether or not a user came back, so text
                            // sent in the reply body still reaches the user.
                            if (StringUtils.isNotEmpty(json.getMessage())) {
                                ModifyPwdActivity.this.showMessage(json.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Falls back to the throwable's toString when it has no message text.
                        ModifyPwdActivity.this.showMessage(StringUtils.isNotEmpty(e.getMessage()) ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
