/*
 * Binds one row of an error list to ErrorAdapter.ViewHolder fields. These are a signal view, the
 * finish time, area, manager, status and description texts, and the row's relative and linear
 * layouts. Unbind sets all eight fields to null and then drops the target.
 */
package com.rensatra.ics.ui.activity.Error;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ErrorViewHolderBinding<T extends ErrorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ErrorViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // viewTaskSignal uses findRequiredView without a type, so the field receives a plain View and
    // no class check is made on it.
    target.viewTaskSignal = finder.findRequiredView(source, R.id.view_task_signal, "field 'viewTaskSignal'");
    // Field names and ids differ in places: tvFinnishTime comes from tv_finish_time, and
    // tvDescribe comes from tv_error_describe.
    target.tvFinnishTime = finder.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinnishTime'", TextView.class);
    target.rlItemTask = finder.findRequiredViewAsType(source, R.id.rl_item_task, "field 'rlItemTask'", RelativeLayout.class);
    target.tvErrorArea = finder.findRequiredViewAsType(source, R.id.tv_error_area, "field 'tvErrorArea'", TextView.class);
    target.llTask = finder.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    target.tvTaskManager = finder.findRequiredViewAsType(source, R.id.tv_task_manager, "field 'tvTaskManager'", TextView.class);
    target.tvTaskStatue = finder.findRequiredViewAsType(source, R.id.tv_task_statue, "field 'tvTaskStatue'", TextView.class);
    target.tvDescribe = finder.findRequiredViewAsType(source, R.id.tv_error_describe, "field 'tvDescribe'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target is the only record that unbind already ran. Calling it twice throws rather
    // than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTaskSignal = null;
    target.tvFinnishTime = null;
    target.rlItemTask = null;
    target.tvErrorArea = null;
    target.llTask = null;
    target.tvTaskManager = null;
    target.tvTaskStatue = null;
    target.tvDescribe = null;

    this.target = null;
  }
}
