/*
 * Binds the title bar, the bill list and two text views of a LifePaymentDetailActivity by resource
 * id, and nulls the same four fields on unbind.
 */
package com.rensatra.ics.ui.activity.lifePayment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class LifePaymentDetailUnbinder<T extends LifePaymentDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Any of the four ids missing from source makes construction fail before the remaining fields
   * are set.
   */
  public LifePaymentDetailUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rlvPay = finder.findRequiredViewAsType(source, R.id.lv_pay, "field 'rlvPay'", ListView.class);
    target.mTvAssetsName = finder.findRequiredViewAsType(source, R.id.mTvAssetsName, "field 'mTvAssetsName'", TextView.class);
    target.mTvMoneySum = finder.findRequiredViewAsType(source, R.id.mTvMoneySum, "field 'mTvMoneySum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a repeat unbind always lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.rlvPay = null;
    target.mTvAssetsName = null;
    target.mTvMoneySum = null;

    this.target = null;
  }
}
