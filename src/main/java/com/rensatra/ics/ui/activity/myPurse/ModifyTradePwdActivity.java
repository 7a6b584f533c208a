/*
 * Lets a user change their trade password. Three fields take the old password, the new one and its
 * confirmation, and each has a show or hide toggle with its own private flag. submit checks the
 * entries on the device, encrypts the old and new passwords with PasswordEncryptor, and posts them
 * as a form. It then reports the server's answer. onCreate binds the views with ButterKnife before
 * initViews and initPasswordToggles, because both of those use the bound fields.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.crypto.PasswordEncryptor;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ModifyTradePwdActivity extends BaseActivity {

    /**
     * Submit button. submit makes it unclickable before the request is sent, and onFailure or
     * onComplete makes it clickable again.
     */
    @BindView(R.id.btn_modify_ps)
    Button btnModifyPs;
    @BindView(R.id.edit_old_order_ps)
    EditText editOldPS;
    @BindView(R.id.edit_new_order_ps)
    EditText editNewPS;
    @BindView(R.id.edit_confirm_order_ps)
    EditText editConfirmPS;

    /**
     * Toggle for the new-password field, editNewPS, despite its generic name.
     */
    @BindView(R.id.btn_order_ps_show)
    Button btnPS;
    @BindView(R.id.btn_old_order_ps_show)
    Button btnOldPS;
    @BindView(R.id.btn_confirm_order_ps_show)
    Button btnConfirmPS;

    /**
     * Each flag starts false while its field shows masked input, so the first tap on a toggle
     * reveals the text.
     */
    private boolean oldPsVisible = false;
    private boolean newPsVisible = false;
    private boolean confirmPsVisible = false;

    /**
     * Starts the screen with no extras, since this activity reads none.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyTradePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_order_pwd);
        ButterKnife.bind(this);
        ViewHelper.initWindow(this);
        initViews();
        initPasswordToggles();
    }

    /**
     * Sets up three listeners with the same shape. Each reads and writes only its own flag, so the
     * three fields mask and unmask independently of each other.
     */
    private void initPasswordToggles() {
        btnPS.setOnClickListener(v -> {
            // The flag is flipped first; true then reveals the text and shows the "visible" icon.
            newPsVisible = !newPsVisible;
            if (newPsVisible) {
                // HideReturnsTransformationMethod shows the characters as typed, and
                // PasswordTransformationMethod masks them again.
                editNewPS.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                btnPS.setBackgroundResource(R.mipmap.password_show);
            } else {
                editNewPS.setTransformationMethod(PasswordTransformationMethod.getInstance());
                btnPS.setBackgroundResource(R.mipmap.password_hide);
            }
        });

        // Toggle for the old-password field.
        btnOldPS.setOnClickListener(v -> {
            oldPsVisible = !oldPsVisible;
            if (oldPsVisible) {
                editOldPS.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                btnOldPS.setBackgroundResource(R.mipmap.password_show);
            } else {
                editOldPS.setTransformationMethod(PasswordTransformationMethod.getInstance());
                btnOldPS.setBackgroundResource(R.mipmap.password_hide);
            }
        });

        // Toggle for the confirmation field.
        btnConfirmPS.setOnClickListener(v -> {
            confirmPsVisible = !confirmPsVisible;
            if (confirmPsVisible) {
                editConfirmPS.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                btnConfirmPS.setBackgroundResource(R.mipmap.password_show);
            } else {
                editConfirmPS.setTransformationMethod(PasswordTransformationMethod.getInstance());
                btnConfirmPS.setBackgroundResource(R.mipmap.password_hide);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        initTitleBar(); // sets BaseActivity's title bar fields used below
        // The back arrow only finishes the activity and sends nothing.
        mTitleBar.setLeftViewOnClickListener(v -> finish());
    }

    //提交密码修改
    public void submit(View view) {
        String confirmPs = editConfirmPS.getText().toString();
        String newPs = editNewPS.getText().toString();
        String oldPs = editOldPS.getText().toString();
        // If this check passes, submit returns with no toast. The button is not yet disabled at
        // this point, so the user can simply try again.
        if (StringUtils.isEmpty(confirmPs, newPs, oldPs))
            return;
        // Only the new password and its confirmation are compared. The old password is checked by
        // the server, not here.
        if (!StringUtils.isEqual(newPs, confirmPs)) {
            showToast(getString(R.string.ps_different));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Both passwords are encrypted with the same UserInfo.userName argument, so only the
        // encrypted forms go into the request parameters.
        String encryOldPS = new PasswordEncryptor().encrypt(oldPs, UserInfo.userName);
        String encryNewPS = new PasswordEncryptor().encrypt(newPs, UserInfo.userName);
        params.put("oldPassword", encryOldPS);
        params.put("newPassword", encryNewPS);
        // Blocks repeat taps from sending duplicate requests while this one is in flight.
        btnModifyPs.setClickable(false);

        // doOnSubscribe opens the progress dialog when the request starts. doOnTerminate closes it
        // on either error or completion. bindLifecycle ties the subscription to this activity.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_post_order_ps), params)
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mContext))
                .doOnTerminate(PrettyProgressDialog::close)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {

                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(mContext, result);
                        if (simpleJson == null)
                            return;
                        // Success is the string code "200", which shows a toast and closes the
                        // screen. Any other code shows the error toast and leaves the fields in
                        // place for another try.
                        if (simpleJson != null && TextUtils.equals(simpleJson.getCode(), "200")) {
                            showToast(getString(R.string.order_ps_success));
                            finish();
                        } else {
                            showToast(getString(R.string.order_ps_error));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showToast(getString(R.string.order_ps_error));
                        btnModifyPs.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                        // Re-enables submit after a normal completion, including an answer that
                        // was not "200".
                        btnModifyPs.setClickable(true);
                    }
                });
    }
}
