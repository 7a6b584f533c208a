/*
 * Ties ten views of a RepairAdapter row to its holder: date and process-state text, fault-zone and
 * remarks entries, a rating bar, buttons and their containers. All lookups happen in the
 * constructor against one source; unbind clears the same ten fields and then forgets the holder.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.KeyValueView;

public class RepairViewHolderBinding<T extends RepairAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RepairViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvProcessState = finder.findRequiredViewAsType(source, R.id.tv_process_state, "field 'mTvProcessState'", TextView.class);
    target.mLlDateState = finder.findRequiredViewAsType(source, R.id.ll_date_state, "field 'mLlDateState'", LinearLayout.class);
    target.mKvFaultZone = finder.findRequiredViewAsType(source, R.id.kv_fault_zone, "field 'mKvFaultZone'", KeyValueView.class);
    // Button fields are cast to Button, so the layout must declare those ids as Button or a
    // subclass.
    target.emulate = finder.findRequiredViewAsType(source, R.id.btn_emulate, "field 'emulate'", Button.class);
    target.mRbDescribe = finder.findRequiredViewAsType(source, R.id.rb_repair_adapter, "field 'mRbDescribe'", RatingBar.class);
    target.mKvRemarks = finder.findRequiredViewAsType(source, R.id.kv_remarks, "field 'mKvRemarks'", KeyValueView.class);
    target.mLLEmulate = finder.findRequiredViewAsType(source, R.id.ll_emulate, "field 'mLLEmulate'", LinearLayout.class);
    target.mBtnDelete = finder.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    // mLlModify is filled with a RelativeLayout, so the holder field and the layout tag must both
    // be RelativeLayout for the cast to pass.
    target.mLlModify = finder.findRequiredViewAsType(source, R.id.ll_modify, "field 'mLlModify'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDate = null;
    target.mTvProcessState = null;
    target.mLlDateState = null;
    target.mKvFaultZone = null;
    target.emulate = null;
    target.mRbDescribe = null;
    target.mKvRemarks = null;
    target.mLLEmulate = null;
    target.mBtnDelete = null;
    target.mLlModify = null;

    this.target = null;
  }
}
