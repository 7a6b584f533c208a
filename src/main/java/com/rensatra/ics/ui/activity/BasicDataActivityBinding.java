/*
 * Fills thirty view fields of the basic data activity from its layout and empties them again
 * later. The constructor resolves each id against source, checks the view against the expected
 * class and assigns it to the activity. unbind reverses each assignment and drops its own
 * reference to the activity. Each call is meant to run once, construction first, and a second
 * unbind throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class BasicDataActivityBinding<T extends BasicDataActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; whether it is null is the only record of whether
   * unbinding has happened.
   */
  protected T target;

  /**
   * Each lookup takes the view with the given id from source, checks it against the given class
   * and stores it. The quoted string only names the field in the error raised when the id is
   * absent or the type differs. A failure part way leaves the fields assigned before it in place.
   */
  public BasicDataActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // mTvPhonenumber0 and mTvPhonenumber, like mTvName0 and mTvName further down, use different
    // ids, so the layout must contain both views of each pair.
    target.mTvPhonenumber0 = finder.findRequiredViewAsType(source, R.id.tv_activitybasicdata_phonenumber0, "field 'mTvPhonenumber0'", TextView.class);
    target.mTvPhonenumber = finder.findRequiredViewAsType(source, R.id.tv_activitybasicdata_phonenumber, "field 'mTvPhonenumber'", TextView.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_activitybasicdata_head, "field 'mIvHead'", ImageView.class);
    target.mLlHead = finder.findRequiredViewAsType(source, R.id.ll_activitybasicdata_head, "field 'mLlHead'", LinearLayout.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_activitybasicdata_name, "field 'mTvName'", TextView.class);
    target.mLlName = finder.findRequiredViewAsType(source, R.id.ll_activitybasicdata_name, "field 'mLlName'", LinearLayout.class);
    target.mLlModifypwd = finder.findRequiredViewAsType(source, R.id.ll_activitybasicdata_modifypwd, "field 'mLlModifypwd'", LinearLayout.class);
    target.mLlMyreceiptaddress = finder.findRequiredViewAsType(source, R.id.ll_activitybasicdata_myreceiptaddress, "field 'mLlMyreceiptaddress'", LinearLayout.class);
    // This id and several after it spell the screen name as activity_basic_data rather than
    // activitybasicdata; each string must match the layout id exactly or the lookup fails.
    target.mLlPhonenumber = finder.findRequiredViewAsType(source, R.id.ll_activity_basic_data_phonenumber, "field 'mLlPhonenumber'", LinearLayout.class);
    target.mTvBasicMsg = finder.findRequiredViewAsType(source, R.id.tv_activity_basic_data_basic_msg, "field 'mTvBasicMsg'", TextView.class);
    target.mTvOthers = finder.findRequiredViewAsType(source, R.id.tv_activity_basic_data_others, "field 'mTvOthers'", TextView.class);
    target.mTvHead = finder.findRequiredViewAsType(source, R.id.tv_activity_basic_data_head, "field 'mTvHead'", TextView.class);
    target.mTvName0 = finder.findRequiredViewAsType(source, R.id.tv_activitybasicdata_name0, "field 'mTvName0'", TextView.class);
    target.mTvModify = finder.findRequiredViewAsType(source, R.id.tv_activity_basic_data_modify, "field 'mTvModify'", TextView.class);
    target.mTvTrueNameModify = finder.findRequiredViewAsType(source, R.id.tv_true_name_modify, "field 'mTvTrueNameModify'", TextView.class);
    target.mTvModifyPwd = finder.findRequiredViewAsType(source, R.id.tv_activity_basic_data_modify_pwd, "field 'mTvModifyPwd'", TextView.class);
    target.mTvMyreceiptaddress = finder.findRequiredViewAsType(source, R.id.tv_activity_basic_data_my_receipt_address, "field 'mTvMyreceiptaddress'", TextView.class);
    // Six image views with ids ending array1 to array6 are bound one by one, and each is required
    // on its own.
    target.mIvArray1 = finder.findRequiredViewAsType(source, R.id.iv_activity_basic_data_array1, "field 'mIvArray1'", ImageView.class);
    target.mIvArray2 = finder.findRequiredViewAsType(source, R.id.iv_activity_basic_data_array2, "field 'mIvArray2'", ImageView.class);
    target.mIvArray3 = finder.findRequiredViewAsType(source, R.id.iv_activity_basic_data_array3, "field 'mIvArray3'", ImageView.class);
    target.mIvArray4 = finder.findRequiredViewAsType(source, R.id.iv_activity_basic_data_array4, "field 'mIvArray4'", ImageView.class);
    target.mIvArray5 = finder.findRequiredViewAsType(source, R.id.iv_activity_basic_data_array5, "field 'mIvArray5'", ImageView.class);
    target.mIvArray6 = finder.findRequiredViewAsType(source, R.id.iv_activity_basic_data_array6, "field 'mIvArray6'", ImageView.class);
    target.mTvTrueName = finder.findRequiredViewAsType(source, R.id.tv_true_name, "field 'mTvTrueName'", TextView.class);
    target.mTvTrueNameHint = finder.findRequiredViewAsType(source, R.id.tv_true_name_hint, "field 'mTvTrueNameHint'", TextView.class);
    target.mLLIdentity = finder.findRequiredViewAsType(source, R.id.ll_identity_num, "field 'mLLIdentity'", LinearLayout.class);
    target.mLLTrueName = finder.findRequiredViewAsType(source, R.id.ll_true_name, "field 'mLLTrueName'", LinearLayout.class);
    target.mTvIdentityNum = finder.findRequiredViewAsType(source, R.id.tv_identity_num, "field 'mTvIdentityNum'", TextView.class);
    target.mTvIdentityHint = finder.findRequiredViewAsType(source, R.id.tv_identity_hint, "field 'mTvIdentityHint'", TextView.class);
  }

  /**
   * Sets each of the thirty fields back to null, in the constructor's order, so the activity stops
   * holding views after this call. A field added to the constructor needs a matching line here, or
   * it keeps its view.
   */
  @Override public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, which would otherwise look like success.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTvPhonenumber0 = null;
    target.mTvPhonenumber = null;
    target.mIvHead = null;
    target.mLlHead = null;
    target.mTvName = null;
    target.mLlName = null;
    target.mLlModifypwd = null;
    target.mLlMyreceiptaddress = null;
    target.mLlPhonenumber = null;
    target.mTvBasicMsg = null;
    target.mTvOthers = null;
    target.mTvHead = null;
    target.mTvName0 = null;
    target.mTvModify = null;
    target.mTvTrueNameModify = null;
    target.mTvModifyPwd = null;
    target.mTvMyreceiptaddress = null;
    target.mIvArray1 = null;
    target.mIvArray2 = null;
    target.mIvArray3 = null;
    target.mIvArray4 = null;
    target.mIvArray5 = null;
    target.mIvArray6 = null;
    target.mTvTrueName = null;
    target.mTvTrueNameHint = null;
    target.mLLIdentity = null;
    target.mLLTrueName = null;
    target.mTvIdentityNum = null;
    target.mTvIdentityHint = null;

    // Cleared last, after the fields, so the guard above catches any later call.
    this.target = null;
  }
}
