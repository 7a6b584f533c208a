/*
 * Wires up and clears the complaint row holder's views. The constructor looks up each of the seven
 * views by id in the source through the ButterKnife Finder, casting all but the bottom spacer to
 * the field's type. unbind sets the same seven fields and its own target to null.
 */
package com.rensatra.ics.ui.adapter.baseAdapter;

import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.listView.ScrollListView;

public class ComplaintViewHolderUnbinder<T extends ComplaintManagerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ComplaintViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups throw if the id is missing from the source, and the quoted field
    // description is used in that error.
    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
      target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
      target.mTvComplaints = finder.findRequiredViewAsType(source, R.id.tv_complaints, "field 'mTvComplaints'", TextView.class);
      target.mKvManagerReply = finder.findRequiredViewAsType(source, R.id.kv_manager_reply, "field 'mKvManagerReply'", SettingItemView.class);
      target.mVBottom = finder.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
      target.mLvAudio = finder.findRequiredViewAsType(source, R.id.lv_audio, "field 'mLvAudio'", ScrollListView.class);
      target.mGvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'mGvPicture'", GridView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDate = null;
    target.mTvName = null;
    target.mTvComplaints = null;
    target.mKvManagerReply = null;
    target.mVBottom = null;
    target.mLvAudio = null;
    target.mGvPicture = null;

    // Clearing the target marks this unbinder as used, so a later unbind call fails at the check
    // above.
    this.target = null;
  }
}
