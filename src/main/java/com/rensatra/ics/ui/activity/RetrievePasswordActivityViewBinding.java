/*
 * Binds the RetrievePassword screen's eleven views into the activity and clears them on unbind.
 * They are the phone, verification and password inputs with their labels, the show-password and
 * get-verification buttons, the submit button and a margin view. Construct first and unbind once;
 * a second unbind throws IllegalStateException because target is already null.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class RetrievePasswordActivityViewBinding<T extends RetrievePasswordActivity> implements Unbinder {
  protected T target;

  public RetrievePasswordActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.flPassword = finder.findRequiredViewAsType(source, R.id.fl_password, "field 'flPassword'", FrameLayout.class);
    target.tvTitleAccount = finder.findRequiredViewAsType(source, R.id.tv_title_account, "field 'tvTitleAccount'", TextView.class);
    target.etPhoneNum = finder.findRequiredViewAsType(source, R.id.et_input_phone_num, "field 'etPhoneNum'", EditText.class);
    target.tvVerification = finder.findRequiredViewAsType(source, R.id.tv_sign_in_verification, "field 'tvVerification'", TextView.class);
    target.etVerification = finder.findRequiredViewAsType(source, R.id.et_sign_in_verification, "field 'etVerification'", EditText.class);
    target.tvPassword = finder.findRequiredViewAsType(source, R.id.tv_sign_in_password, "field 'tvPassword'", TextView.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_sign_in_password, "field 'etPassword'", EditText.class);
    target.btnPassword = finder.findRequiredViewAsType(source, R.id.btn_activity_login_show_password, "field 'btnPassword'", Button.class);
    // tvGetVerification is typed as Button here, so the view under btn_sign_in_get_verification
    // must be a Button or a subclass of it.
    target.tvGetVerification = finder.findRequiredViewAsType(source, R.id.btn_sign_in_get_verification, "field 'tvGetVerification'", Button.class);
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_sign_in_submit, "field 'btnSubmit'", Button.class);
    // viewMargin uses the untyped lookup, so only the presence of view_margin is required.
    target.viewMargin = finder.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind, since target becomes null only at the end of a completed one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flPassword = null;
    target.tvTitleAccount = null;
    target.etPhoneNum = null;
    target.tvVerification = null;
    target.etVerification = null;
    target.tvPassword = null;
    target.etPassword = null;
    target.btnPassword = null;
    target.tvGetVerification = null;
    target.btnSubmit = null;
    target.viewMargin = null;

    this.target = null;
  }
}
