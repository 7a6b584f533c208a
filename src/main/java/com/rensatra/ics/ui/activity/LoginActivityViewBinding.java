/*
 * Finds the login screen's input fields, icons, frames and buttons by id and stores them in the
 * activity, then clears them again on unbind. The constructor must run before the activity touches
 * any of these fields. After unbind they are all null until a new binding is made.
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

public class LoginActivityViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set once in the constructor. unbind reads it into a local, clears the fields through it, then
   * resets it to null.
   */
  protected T target;

  public LoginActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // btnSubmit and btnSignIn are both required Buttons under separate ids, so the layout must
    // contain each one.
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.activity_login_submit_button, "field 'btnSubmit'", Button.class);
    target.ivUser = finder.findRequiredViewAsType(source, R.id.iv_username, "field 'ivUser'", ImageView.class);
    target.ivPassword = finder.findRequiredViewAsType(source, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    target.flPassword = finder.findRequiredViewAsType(source, R.id.fl_login_password, "field 'flPassword'", FrameLayout.class);
    target.flUsername = finder.findRequiredViewAsType(source, R.id.fl_login_username, "field 'flUsername'", FrameLayout.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_activity_login_password, "field 'etPassword'", EditText.class);
    target.btnShowPassword = finder.findRequiredViewAsType(source, R.id.btn_activity_login_show_password, "field 'btnShowPassword'", Button.class);
    target.btnSignIn = finder.findRequiredViewAsType(source, R.id.activity_login_submit_sign_in, "field 'btnSignIn'", Button.class);
    // tvChangePassword is typed only as TextView, so any TextView subclass under that id passes
    // the cast, a Button included.
    target.tvChangePassword = finder.findRequiredViewAsType(source, R.id.activity_login_submit_forget_password, "field 'tvChangePassword'", TextView.class);
    target.imgLogo = finder.findRequiredViewAsType(source, R.id.activity_login_login_icon, "field 'imgLogo'", ImageView.class);
    target.etUsername = finder.findRequiredViewAsType(source, R.id.activity_login_username, "field 'etUsername'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null only after an earlier call has
    // finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSubmit = null;
    target.ivUser = null;
    target.ivPassword = null;
    target.flPassword = null;
    target.flUsername = null;
    target.etPassword = null;
    target.btnShowPassword = null;
    target.btnSignIn = null;
    target.tvChangePassword = null;
    target.imgLogo = null;
    target.etUsername = null;

    this.target = null;
  }
}
