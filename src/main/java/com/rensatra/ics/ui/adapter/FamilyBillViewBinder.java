/*
 * Binds a FamilyBillAdapter row holder's month, day, address, price and fee texts and its info
 * container by id in ButterKnife style; unbind clears them again.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class FamilyBillViewBinder<T extends FamilyBillAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FamilyBillViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvMonth = finder.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvDay = finder.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvFee = finder.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
    // The ll_family_bill_info view is looked up as a RelativeLayout, and the Finder rejects a view
    // of any other type.
    target.relativeLayout = finder.findRequiredViewAsType(source, R.id.ll_family_bill_info, "field 'relativeLayout'", RelativeLayout.class);
  }

  /**
   * Only the first call succeeds: once target is nulled, a repeat call throws
   * IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMonth = null;
    target.mTvDay = null;
    target.mTvAddress = null;
    target.mTvPrice = null;
    target.mTvFee = null;
    target.relativeLayout = null;

    this.target = null;
  }
}
