/*
 * Binds seven views of a SettingOrderPSActivity from a layout source and nulls all of them on
 * unbind. These are the password and confirm fields, their two show buttons, the submit button,
 * the title bar and a hint text. The constructor performs every lookup, and after one unbind a
 * further call throws.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class SettingOrderPSActivityUnbinder<T extends SettingOrderPSActivity> implements Unbinder {
  protected T target;

  public SettingOrderPSActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws on a missing id or the wrong view class, leaving the fields set
    // before it in place.
    target.editPS = finder.findRequiredViewAsType(source, R.id.edit_order_ps, "field 'editPS'", EditText.class);
    target.editConfirmPS = finder.findRequiredViewAsType(source, R.id.edit_confirm_order_ps, "field 'editConfirmPS'", EditText.class);
    target.btnPSShow = finder.findRequiredViewAsType(source, R.id.btn_order_ps_show, "field 'btnPSShow'", Button.class);
    target.btnConfirmPSShow = finder.findRequiredViewAsType(source, R.id.btn_confirm_order_ps_show, "field 'btnConfirmPSShow'", Button.class);
    // btnSubmit comes from the btn_setting_ps id. The field name and the id name differ, so both
    // must be changed together.
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_setting_ps, "field 'btnSubmit'", Button.class);
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPS = null;
    target.editConfirmPS = null;
    target.btnPSShow = null;
    target.btnConfirmPSShow = null;
    target.btnSubmit = null;
    target.titleBar = null;
    target.tvHint = null;

    this.target = null;
  }
}
