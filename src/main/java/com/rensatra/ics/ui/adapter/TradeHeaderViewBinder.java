/*
 * Binds the single month text view of a TradeDetailAdapter.TradeHeaderViewHolder by id and clears
 * it again on unbind, which may be called only once per binder.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class TradeHeaderViewBinder<T extends TradeDetailAdapter.TradeHeaderViewHolder> implements Unbinder {
    protected T target;

    public TradeHeaderViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.tvMonth = finder.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    }

    /**
     * A second call finds target already null and throws.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMonth = null;

        this.target = null;
    }
}
