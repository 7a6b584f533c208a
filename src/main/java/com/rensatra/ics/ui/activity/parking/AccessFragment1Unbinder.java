/*
 * Gives AddAndTemporaryActivity its InputView, dialog title, and cancel, sure and finish buttons.
 * The constructor resolves the five ids from source; unbind nulls those five fields and then
 * target. unbind may run only once, since a cleared target makes a second call throw.
 */
package com.rensatra.ics.ui.activity.parking;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.parkingwang.keyboard.view.InputView;
import com.rensatra.ics.ic.R;

/**
 * Binds the views of AddAndTemporaryActivity and clears them again on unbind; every view is required.
 */
public class AccessFragment1Unbinder<T extends AddAndTemporaryActivity> implements Unbinder {
  protected T target;

  public AccessFragment1Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups stop at the first id that is absent or of another type, leaving the later fields
    // unset.
    target.mInputView = finder.findRequiredViewAsType(source, R.id.mInputView, "field 'mInputView'", InputView.class);
    target.mTvDialogTitle = finder.findRequiredViewAsType(source, R.id.mTvDialogTitle, "field 'mTvDialogTitle'", TextView.class);
    target.mBtnCancel = finder.findRequiredViewAsType(source, R.id.mBtnCancel, "field 'mBtnCancel'", Button.class);
    target.mBtnSure = finder.findRequiredViewAsType(source, R.id.mBtnSure, "field 'mBtnSure'", Button.class);
    target.mBtnFinish = finder.findRequiredViewAsType(source, R.id.mBtnFinish, "field 'mBtnFinish'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputView = null;
    target.mTvDialogTitle = null;
    target.mBtnCancel = null;
    target.mBtnSure = null;
    target.mBtnFinish = null;

    this.target = null;
  }
}
