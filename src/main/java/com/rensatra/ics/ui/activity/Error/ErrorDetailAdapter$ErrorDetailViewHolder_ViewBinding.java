/*
 * Sets eight fields of an error-detail row holder from views found in the row, and on unbind nulls
 * the same eight before dropping the holder. Six lookups are cast to concrete types, while the two
 * bottom lines are kept as plain Views. After unbind all of the holder's fields are null, and a
 * second unbind throws.
 */
package com.rensatra.ics.ui.activity.Error;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.LineAndLineView;

/**
 * Binds the views of ErrorDetailAdapter.ErrorDetailViewHolder and clears them again on unbind; every view is required.
 */
public class ErrorDetailAdapter$ErrorDetailViewHolder_ViewBinding<T extends ErrorDetailAdapter.ErrorDetailViewHolder> implements Unbinder {
  protected T target;

  public ErrorDetailAdapter$ErrorDetailViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lineAndLineView = finder.findRequiredViewAsType(source, R.id.line_and_line, "field 'lineAndLineView'", LineAndLineView.class);
    // findRequiredView does no cast, so these two fields take whatever View the layout has under
    // those ids; only the view's presence is checked.
    target.mLogBottomLine = finder.findRequiredView(source, R.id.line_log_bottom_view, "field 'mLogBottomLine'");
    target.mItemBottomLine = finder.findRequiredView(source, R.id.line_item_bottom_view, "field 'mItemBottomLine'");
    target.tvNameAndContent = finder.findRequiredViewAsType(source, R.id.tv_name_and_content, "field 'tvNameAndContent'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivWork1 = finder.findRequiredViewAsType(source, R.id.iv_work1, "field 'ivWork1'", ImageView.class);
    target.ivWork2 = finder.findRequiredViewAsType(source, R.id.iv_work2, "field 'ivWork2'", ImageView.class);
    target.ivWork3 = finder.findRequiredViewAsType(source, R.id.iv_work3, "field 'ivWork3'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, and this guard turns that case into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineAndLineView = null;
    target.mLogBottomLine = null;
    target.mItemBottomLine = null;
    target.tvNameAndContent = null;
    target.tvTime = null;
    target.ivWork1 = null;
    target.ivWork2 = null;
    target.ivWork3 = null;

    this.target = null;
  }
}
