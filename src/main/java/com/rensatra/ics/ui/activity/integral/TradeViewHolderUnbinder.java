/*
 * Fills the goods, date, amount and row fields of a TradeViewHolder from the source when
 * constructed, and nulls them on unbind.
 */
package com.rensatra.ics.ui.activity.integral;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.qmui.QMUIRelativeLayout;

public class TradeViewHolderUnbinder<T extends IntegralDetailAdapter.TradeViewHolder> implements Unbinder {
  protected T target;

  public TradeViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so an item layout that lacks any of these ids, or holds another view
    // type there, fails at bind time.
    target.tvGoods = finder.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPayNum = finder.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'tvPayNum'", TextView.class);
    target.rlTradeDetail = finder.findRequiredViewAsType(source, R.id.rl_trade_detail, "field 'rlTradeDetail'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes unbind one-shot: after the first call clears target, any further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvGoods = null;
    target.tvDate = null;
    target.tvPayNum = null;
    target.rlTradeDetail = null;

    this.target = null;
  }
}
