/*
 * Binds twenty views of the settings activity into its fields, two toggle buttons and four
 * SettingItemView rows among them, and releases them on unbind. Every lookup in the constructor is
 * required, so the layout behind source must contain all twenty ids with matching types. unbind
 * nulls the same twenty fields and then its own target, and it throws if called again.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.zcw.togglebutton.ToggleButton;

public class MySettingsActivity_Binder<T extends MySettingsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on this to reject a second call.
   */
  protected T target;

  /**
   * Fields are assigned one at a time in this order, so a missing or mistyped view throws after
   * the earlier fields are already set. The quoted text only labels the field in that error.
   */
  public MySettingsActivity_Binder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // Both toggles come from the com.zcw.togglebutton library, not the platform widget, so the
    // layout must declare that class under these ids.
    target.mTbtnActivityReceiveMsg = finder.findRequiredViewAsType(source, R.id.tbtn_activity_receive_msg, "field 'mTbtnActivityReceiveMsg'", ToggleButton.class);
    target.mTbtnActivityAutoOpendoor = finder.findRequiredViewAsType(source, R.id.tbtn_activity_auto_opendoor, "field 'mTbtnActivityAutoOpendoor'", ToggleButton.class);
    target.mTvClearCache = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_clear_cache, "field 'mTvClearCache'", TextView.class);
    target.mTvAboutUs = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_about_us, "field 'mTvAboutUs'", TextView.class);
    target.mTvSerivice = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_service, "field 'mTvSerivice'", TextView.class);
    target.mTvFeedback = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_feedback, "field 'mTvFeedback'", TextView.class);
    target.mTvPhonenumber = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_phonenumber, "field 'mTvPhonenumber'", TextView.class);
    target.mLlContactService = finder.findRequiredViewAsType(source, R.id.ll_activitymysettings_contact_service, "field 'mLlContactService'", LinearLayout.class);
    target.mBtnLogout = finder.findRequiredViewAsType(source, R.id.btn_activitymysettings_logout, "field 'mBtnLogout'", Button.class);
    target.mTvActivityMySettingReceiveMsg = finder.findRequiredViewAsType(source, R.id.tv_activity_my_setting_receive_msg, "field 'mTvActivityMySettingReceiveMsg'", TextView.class);
    target.mTvActivityMySettingOpenDoor = finder.findRequiredViewAsType(source, R.id.tv_activity_my_setting_open_door, "field 'mTvActivityMySettingOpenDoor'", TextView.class);
    // mTvPhonenumber, mTvPhonenumber0 and mTvPhonenumber2 are three separate ids, and each must be
    // present.
    target.mTvPhonenumber0 = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_phonenumber0, "field 'mTvPhonenumber0'", TextView.class);
    target.mTvPhonenumber2 = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_phonenumber2, "field 'mTvPhonenumber2'", TextView.class);
    target.mLlActivityMySettingReceiveMsg = finder.findRequiredViewAsType(source, R.id.ll_activity_my_setting_receive_msg, "field 'mLlActivityMySettingReceiveMsg'", LinearLayout.class);
    target.mLlActivityMySettingOpenDoor = finder.findRequiredViewAsType(source, R.id.ll_activity_my_setting_open_door, "field 'mLlActivityMySettingOpenDoor'", LinearLayout.class);
    // These four rows use SettingItemView from the ui.view package, so the lookup fails if the
    // layout puts a different class under these ids.
    target.sivModifyPwd = finder.findRequiredViewAsType(source, R.id.siv_modify_pwd, "field 'sivModifyPwd'", SettingItemView.class);
    target.sivModifyOrderPwd = finder.findRequiredViewAsType(source, R.id.siv_modify_order_pwd, "field 'sivModifyOrderPwd'", SettingItemView.class);
    target.sivAddress = finder.findRequiredViewAsType(source, R.id.siv_my_address, "field 'sivAddress'", SettingItemView.class);
    target.sivDeleteAccount = finder.findRequiredViewAsType(source, R.id.siv_delete_account, "field 'sivDeleteAccount'", SettingItemView.class);
  }

  /**
   * Nulls the twenty fields set above so the activity no longer references its views; keep this
   * list in step with the constructor.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTbtnActivityReceiveMsg = null;
    target.mTbtnActivityAutoOpendoor = null;
    target.mTvClearCache = null;
    target.mTvAboutUs = null;
    target.mTvSerivice = null;
    target.mTvFeedback = null;
    target.mTvPhonenumber = null;
    target.mLlContactService = null;
    target.mBtnLogout = null;
    target.mTvActivityMySettingReceiveMsg = null;
    target.mTvActivityMySettingOpenDoor = null;
    target.mTvPhonenumber0 = null;
    target.mTvPhonenumber2 = null;
    target.mLlActivityMySettingReceiveMsg = null;
    target.mLlActivityMySettingOpenDoor = null;
    target.sivModifyPwd = null;
    target.sivModifyOrderPwd = null;
    target.sivAddress = null;
    target.sivDeleteAccount = null;

    // Cleared after the fields, so any later unbind hits the guard above.
    this.target = null;
  }
}
