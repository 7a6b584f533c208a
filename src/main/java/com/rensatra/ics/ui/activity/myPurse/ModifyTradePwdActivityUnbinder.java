/*
 * Assigns seven password-screen views of a ModifyTradePwdActivity from a layout source and clears
 * them on unbind. The three edit fields (old, new and confirm) pair by id with three show buttons.
 * Construction must come before any use of the fields, and unbind can run only once.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ModifyTradePwdActivityUnbinder<T extends ModifyTradePwdActivity> implements Unbinder {
  protected T target;

  public ModifyTradePwdActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is absent or has another view class, so the layout must carry
    // all seven ids.
    target.editOldPS = finder.findRequiredViewAsType(source, R.id.edit_old_order_ps, "field 'editOldPS'", EditText.class);
    target.editNewPS = finder.findRequiredViewAsType(source, R.id.edit_new_order_ps, "field 'editNewPS'", EditText.class);
    target.editConfirmPS = finder.findRequiredViewAsType(source, R.id.edit_confirm_order_ps, "field 'editConfirmPS'", EditText.class);
    target.btnModifyPs = finder.findRequiredViewAsType(source, R.id.btn_modify_ps, "field 'btnModifyPs'", Button.class);
    target.btnOldPS = finder.findRequiredViewAsType(source, R.id.btn_old_order_ps_show, "field 'btnOldPS'", Button.class);
    target.btnPS = finder.findRequiredViewAsType(source, R.id.btn_order_ps_show, "field 'btnPS'", Button.class);
    target.btnConfirmPS = finder.findRequiredViewAsType(source, R.id.btn_confirm_order_ps_show, "field 'btnConfirmPS'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editOldPS = null;
    target.editNewPS = null;
    target.editConfirmPS = null;
    target.btnModifyPs = null;
    target.btnOldPS = null;
    target.btnPS = null;
    target.btnConfirmPS = null;

    // After this line a repeated unbind throws IllegalStateException.
    this.target = null;
  }
}
