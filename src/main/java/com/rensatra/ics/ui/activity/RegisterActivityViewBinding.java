/*
 * Binds the registration screen's seventeen views into the activity and clears them on unbind.
 * They cover the phone number, verification code, password and confirmation inputs, along with
 * their frames, icons and show buttons. All lookups happen in the constructor in order; if one
 * throws, the fields set before it stay set and no binding object is returned. After unbind every
 * listed field is null and target is null, so a repeated unbind throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class RegisterActivityViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  public RegisterActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etPhoneNum = finder.findRequiredViewAsType(source, R.id.et_input_phone_num, "field 'etPhoneNum'", EditText.class);
    // fl_login_username, fl_login_password, iv_username, iv_password and
    // btn_activity_login_show_password are the same ids the login binding uses. Lookups are scoped
    // to this source, so they resolve to this screen's own views.
    target.flUserName = finder.findRequiredViewAsType(source, R.id.fl_login_username, "field 'flUserName'", FrameLayout.class);
    target.flPassword = finder.findRequiredViewAsType(source, R.id.fl_login_password, "field 'flPassword'", FrameLayout.class);
    target.ivUserName = finder.findRequiredViewAsType(source, R.id.iv_username, "field 'ivUserName'", ImageView.class);
    target.ivPassword = finder.findRequiredViewAsType(source, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    target.ivConfirmPassword = finder.findRequiredViewAsType(source, R.id.iv_confirm_password, "field 'ivConfirmPassword'", ImageView.class);
    target.flagainPassword = finder.findRequiredViewAsType(source, R.id.fl_register_again_password, "field 'flagainPassword'", FrameLayout.class);
    target.etConfirmPassword = finder.findRequiredViewAsType(source, R.id.et_sign_in_confirm_password, "field 'etConfirmPassword'", EditText.class);
    // btnEyes and btnPassword are separate Buttons: one sits under the confirm-password show id,
    // the other under the password show id.
    target.btnEyes = finder.findRequiredViewAsType(source, R.id.btn_activity_login_show_confirm_password, "field 'btnEyes'", Button.class);
    target.flGetCode = finder.findRequiredViewAsType(source, R.id.fl_get_code, "field 'flGetCode'", FrameLayout.class);
    target.tvLoginInUserAgreement = finder.findRequiredViewAsType(source, R.id.tv_login_in_user_agreement, "field 'tvLoginInUserAgreement'", TextView.class);
    target.btnPassword = finder.findRequiredViewAsType(source, R.id.btn_activity_login_show_password, "field 'btnPassword'", Button.class);
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_sign_in_submit, "field 'btnSubmit'", Button.class);
    target.etVerification = finder.findRequiredViewAsType(source, R.id.et_sign_in_verification, "field 'etVerification'", EditText.class);
    target.btnGetVerification = finder.findRequiredViewAsType(source, R.id.btn_sign_in_get_verification, "field 'btnGetVerification'", Button.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_sign_in_password, "field 'etPassword'", EditText.class);
    target.tvPrompt = finder.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared. Without this check, the field writes
    // below would throw a NullPointerException instead of a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhoneNum = null;
    target.flUserName = null;
    target.flPassword = null;
    target.ivUserName = null;
    target.ivPassword = null;
    target.ivConfirmPassword = null;
    target.flagainPassword = null;
    target.etConfirmPassword = null;
    target.btnEyes = null;
    target.flGetCode = null;
    target.tvLoginInUserAgreement = null;
    target.btnPassword = null;
    target.btnSubmit = null;
    target.etVerification = null;
    target.btnGetVerification = null;
    target.etPassword = null;
    target.tvPrompt = null;

    this.target = null;
  }
}
