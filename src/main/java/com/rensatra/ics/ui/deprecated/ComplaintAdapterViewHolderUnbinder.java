/*
 * Binds seven views of a ComplaintAdapter.ViewHolder in the constructor and nulls the same seven
 * in unbind, keeping the holder in target between the calls. Six lookups are checked against a
 * class; mVBottom only has to exist. A missing view throws from the constructor, and because
 * target is cleared last, a second unbind throws IllegalStateException.
 */
package com.rensatra.ics.ui.deprecated;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.listView.ScrollListView;

/**
 * Binds the views of ComplaintAdapter.ViewHolder and clears them again on unbind; every view is required.
 */
public class ComplaintAdapterViewHolderUnbinder<T extends ComplaintAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ComplaintAdapterViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvComplaints = finder.findRequiredViewAsType(source, R.id.tv_complaints, "field 'mTvComplaints'", TextView.class);
    target.mGvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'mGvPicture'", GridView.class);
    // Must be the ScrollListView class itself or a subclass; a plain ListView at R.id.lv_audio
    // fails here.
    target.mLvAudio = finder.findRequiredViewAsType(source, R.id.lv_audio, "field 'mLvAudio'", ScrollListView.class);
    target.mKvManagerReply = finder.findRequiredViewAsType(source, R.id.kv_manager_reply, "field 'mKvManagerReply'", KeyValueView.class);
    // Uses findRequiredView with no class, so any view at R.id.v_bottom is accepted.
    target.mVBottom = finder.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDate = null;
    target.mTvName = null;
    target.mTvComplaints = null;
    target.mGvPicture = null;
    target.mLvAudio = null;
    target.mKvManagerReply = null;
    target.mVBottom = null;

    this.target = null;
  }
}
