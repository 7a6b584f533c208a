/*
 * Binds the nickname screen's split view, labels, name input and confirm button into the activity
 * and clears them on unbind; a second unbind throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class NicknameActivityBinding<T extends NicknameActivity> implements Unbinder {
  protected T target;

  public NicknameActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // vSplit needs no particular class, so it is fetched with findRequiredView and no cast; only
    // its presence is checked.
    target.vSplit = finder.findRequiredView(source, R.id.v_split, "field 'vSplit'");
    target.mTvSetName = finder.findRequiredViewAsType(source, R.id.tv_activity_nickname_set_name, "field 'mTvSetName'", TextView.class);
    target.mEtSetName = finder.findRequiredViewAsType(source, R.id.et_activity_nickname_set_name, "field 'mEtSetName'", EditText.class);
    target.mTvLimit = finder.findRequiredViewAsType(source, R.id.tv_activity_nickname_limit, "field 'mTvLimit'", TextView.class);
    target.mBtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_activity_nickname_confirm, "field 'mBtnConfirm'", Button.class);
  }

  /**
   * Nulls the five fields in the constructor's order, then target, which the guard below uses to
   * detect a repeated call.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vSplit = null;
    target.mTvSetName = null;
    target.mEtSetName = null;
    target.mTvLimit = null;
    target.mBtnConfirm = null;

    this.target = null;
  }
}
