/*
 * Binds the fourteen views of a ModifyPwdActivity from source: three frame layouts, the title bar,
 * a label, an input and a button for each of the current, new and confirm passwords, and the
 * submit button. The constructor stores each view on the activity as it finds it. unbind nulls the
 * same fields and then the target, so unbind can run once per binding.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class ModifyPwdActivityBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  public ModifyPwdActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The three frame layouts are fetched first. Each lookup checks that the id exists in source
    // and that the view is a FrameLayout, and throws IllegalStateException otherwise.
    target.flCurrentPs = finder.findRequiredViewAsType(source, R.id.fl_current_ps, "field 'flCurrentPs'", FrameLayout.class);
    target.flNewPs = finder.findRequiredViewAsType(source, R.id.fl_new_ps, "field 'flNewPs'", FrameLayout.class);
    target.flConfirmPs = finder.findRequiredViewAsType(source, R.id.fl_confirm_ps, "field 'flConfirmPs'", FrameLayout.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvCurrentPassword = finder.findRequiredViewAsType(source, R.id.tv_current_password, "field 'mTvCurrentPassword'", TextView.class);
    target.mEtCurrentPassword = finder.findRequiredViewAsType(source, R.id.et_current_password, "field 'mEtCurrentPassword'", EditText.class);
    // Each password input is followed by its own button, found by a separate id per field.
    target.mBtnActivityCurrentPassword = finder.findRequiredViewAsType(source, R.id.btn_activity_current_password, "field 'mBtnActivityCurrentPassword'", Button.class);
    target.mTvNewPassword = finder.findRequiredViewAsType(source, R.id.tv_new_password, "field 'mTvNewPassword'", TextView.class);
    target.mEtNewPassword = finder.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", EditText.class);
    target.mBtnActivityNewPassword = finder.findRequiredViewAsType(source, R.id.btn_activity_new_password, "field 'mBtnActivityNewPassword'", Button.class);
    target.mTvConfirmPassword = finder.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'mTvConfirmPassword'", TextView.class);
    target.mEtConfirmPassword = finder.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    target.mBtnActivityConfirmPassword = finder.findRequiredViewAsType(source, R.id.btn_activity_confirm_password, "field 'mBtnActivityConfirmPassword'", Button.class);
    // The submit button is the last lookup, so a failure anywhere above leaves it unset.
    target.mBtnActivityModifyPwdSubmit = finder.findRequiredViewAsType(source, R.id.btn_activity_modify_pwd_submit, "field 'mBtnActivityModifyPwdSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only a binding that has not yet been unbound gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flCurrentPs = null;
    target.flNewPs = null;
    target.flConfirmPs = null;
    target.mTitleBar = null;
    target.mTvCurrentPassword = null;
    target.mEtCurrentPassword = null;
    target.mBtnActivityCurrentPassword = null;
    target.mTvNewPassword = null;
    target.mEtNewPassword = null;
    target.mBtnActivityNewPassword = null;
    target.mTvConfirmPassword = null;
    target.mEtConfirmPassword = null;
    target.mBtnActivityConfirmPassword = null;
    target.mBtnActivityModifyPwdSubmit = null;

    // Clearing target last lets the null check above catch a second unbind.
    this.target = null;
  }
}
