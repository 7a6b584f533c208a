/*
 * Binds the feedback screen's title bar, suggestion text box and submit button onto a
 * FeedbackActivity, and clears those three fields plus its own target reference in unbind.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class FeedbackActivityBinder<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * All three views are required; a missing id or a view of another class stops binding with an
   * exception.
   */
  public FeedbackActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mEtSuggestion = finder.findRequiredViewAsType(source, R.id.et_activity_feedback_suggestion, "field 'mEtSuggestion'", EditText.class);
    target.mBtnSubmit = finder.findRequiredViewAsType(source, R.id.btn_activity_feedback_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mEtSuggestion = null;
    target.mBtnSubmit = null;

    // Clearing the target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
