/*
 * Binds the twelve views of the complaints-and-suggestions screen onto a
 * ComplaintsSuggestionsActivity and later releases them. The constructor resolves each id against
 * the source in turn and writes straight into the activity's fields, so those fields are usable
 * once it returns. unbind() nulls the same twelve fields and then forgets the activity, so a
 * second call fails rather than silently doing nothing.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.FlowLayout;
import com.rensatra.ics.ui.view.TitleBar;

public class ComplaintsSuggestionsActivityBinder<T extends ComplaintsSuggestionsActivity> implements Unbinder {
  /**
   * Null once unbind() has run; a non-null value means the bindings are still live.
   */
  protected T target;

  public ComplaintsSuggestionsActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // This is the only lookup here without a type check: vSplit is taken as a plain View, so any
    // view class at this id is accepted.
    target.vSplit = finder.findRequiredView(source, R.id.split, "field 'vSplit'");
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mEtContent = finder.findRequiredViewAsType(source, R.id.et_activity_complaints_suggestions_content, "field 'mEtContent'", EditText.class);
    target.mBtnSubmit = finder.findRequiredViewAsType(source, R.id.btn_activity_complaints_suggestions_submit, "field 'mBtnSubmit'", Button.class);
    target.mBtnPicture = finder.findRequiredViewAsType(source, R.id.btn_activity_complaints_suggestions_picture, "field 'mBtnPicture'", ImageButton.class);
    target.mTvNumPicture = finder.findRequiredViewAsType(source, R.id.tv_activity_complaints_suggestions_num_picture, "field 'mTvNumPicture'", TextView.class);
    target.mBtnAudio = finder.findRequiredViewAsType(source, R.id.btn_activity_complaints_suggestions_audio, "field 'mBtnAudio'", ImageButton.class);
    // The picture and audio counts each have two text views, a plain one and one with suffix 1,
    // and each is bound from its own id.
    target.mTvNumAudio = finder.findRequiredViewAsType(source, R.id.tv_activity_complaints_suggestions_num_audio, "field 'mTvNumAudio'", TextView.class);
    target.mTvNumPicture1 = finder.findRequiredViewAsType(source, R.id.tv_activity_complaints_suggestions_num_picture1, "field 'mTvNumPicture1'", TextView.class);
    target.mTvNumAudio1 = finder.findRequiredViewAsType(source, R.id.tv_activity_complaints_suggestions_num_audio1, "field 'mTvNumAudio1'", TextView.class);
    target.llPicture = finder.findRequiredViewAsType(source, R.id.ll_img_process, "field 'llPicture'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise run on an already cleared binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vSplit = null;
    target.mFlowLayout = null;
    target.mTitleBar = null;
    target.mEtContent = null;
    target.mBtnSubmit = null;
    target.mBtnPicture = null;
    target.mTvNumPicture = null;
    target.mBtnAudio = null;
    target.mTvNumAudio = null;
    target.mTvNumPicture1 = null;
    target.mTvNumAudio1 = null;
    target.llPicture = null;

    this.target = null;
  }
}
