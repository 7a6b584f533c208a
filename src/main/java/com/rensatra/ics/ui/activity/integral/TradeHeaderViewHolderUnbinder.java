/*
 * Fills the month, sum and month-row fields of a TradeHeaderViewHolder from the source and nulls
 * them again on unbind.
 */
package com.rensatra.ics.ui.activity.integral;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.qmui.QMUIRelativeLayout;

public class TradeHeaderViewHolderUnbinder<T extends IntegralDetailAdapter.TradeHeaderViewHolder> implements Unbinder {
  protected T target;

  public TradeHeaderViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // All three lookups are required, so a row layout missing any of these ids fails here.
    target.tvMonth = finder.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvSum = finder.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.mRLMonth = finder.findRequiredViewAsType(source, R.id.mRLMonth, "field 'mRLMonth'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call drops the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvMonth = null;
    target.tvSum = null;
    target.mRLMonth = null;

    this.target = null;
  }
}
