/*
 * Sets the four row view fields of a TradeDetailAdapter.TradeViewHolder from the source in the
 * constructor, failing there if any id is missing, and nulls them in unbind.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class TradeViewBinder<T extends TradeDetailAdapter.TradeViewHolder> implements Unbinder {
    protected T target;

    public TradeViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.tvGoods = finder.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
        target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvPayNum = finder.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'tvPayNum'", TextView.class);
        target.rlTradeDetail = finder.findRequiredViewAsType(source, R.id.rl_trade_detail, "field 'rlTradeDetail'", RelativeLayout.class);
    }

    /**
     * target is read into a local first and cleared only after the fields. The holder's fields are
     * therefore nulled before the binder drops its reference, and a repeated call is caught by the
     * null check.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvGoods = null;
        target.tvDate = null;
        target.tvPayNum = null;
        target.rlTradeDetail = null;

        this.target = null;
    }
}
