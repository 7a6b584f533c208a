/*
 * Fills eight view fields of a ForgetTradeActivity from a layout source and sets them back to null
 * on unbind. Every lookup happens in the constructor, so the activity's fields can be used as soon
 * as the binder exists. unbind may be called at most once.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ForgetTradeActivityUnbinder<T extends ForgetTradeActivity> implements Unbinder {
  protected T target;

  public ForgetTradeActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the source or its view is not the
    // requested class. A layout lacking any of these ids therefore fails during construction, and
    // the fields assigned before it stay set.
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.editVerification = finder.findRequiredViewAsType(source, R.id.edit_verification, "field 'editVerification'", EditText.class);
    target.editNewPS = finder.findRequiredViewAsType(source, R.id.edit_new_order_ps, "field 'editNewPS'", EditText.class);
    target.editConfirmPS = finder.findRequiredViewAsType(source, R.id.edit_confirm_order_ps, "field 'editConfirmPS'", EditText.class);
    target.btnModifyPs = finder.findRequiredViewAsType(source, R.id.btn_modify_ps, "field 'btnModifyPs'", Button.class);
    // The tvGetVerification field receives a Button, so the activity must declare that field as
    // Button or one of its supertypes.
    target.tvGetVerification = finder.findRequiredViewAsType(source, R.id.btn_sign_in_get_verification, "field 'tvGetVerification'", Button.class);
    target.btnPSShow = finder.findRequiredViewAsType(source, R.id.btn_order_ps_show, "field 'btnPSShow'", Button.class);
    target.btnConfirmPSShow = finder.findRequiredViewAsType(source, R.id.btn_confirm_order_ps_show, "field 'btnConfirmPSShow'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.editVerification = null;
    target.editNewPS = null;
    target.editConfirmPS = null;
    target.btnModifyPs = null;
    target.tvGetVerification = null;
    target.btnPSShow = null;
    target.btnConfirmPSShow = null;

    this.target = null;
  }
}
