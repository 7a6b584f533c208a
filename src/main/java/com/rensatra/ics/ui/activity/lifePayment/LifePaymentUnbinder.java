/*
 * Connects the seven views of a LifePaymentActivity, including a SlidingTabLayout tab strip and a
 * SlideViewPager, to its fields by resource id, and clears them again on unbind. Binding and
 * clearing cover the same fields, and the held target also serves as the flag that unbind has run.
 */
package com.rensatra.ics.ui.activity.lifePayment;

import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.viewpager.SlideViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class LifePaymentUnbinder<T extends LifePaymentActivity> implements Unbinder {
  protected T target;

  public LifePaymentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'title'", TitleBar.class);
    // mRoot is taken from the activity_property_pay id, so the layout given as source must carry
    // that id on this LinearLayout or binding fails.
    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_property_pay, "field 'mRoot'", LinearLayout.class);
    target.tabPayTitle = finder.findRequiredViewAsType(source, R.id.tab_activity_property_pay_title, "field 'tabPayTitle'", SlidingTabLayout.class);
    target.llPaymentTitle = finder.findRequiredViewAsType(source, R.id.ll_payment_title, "field 'llPaymentTitle'", LinearLayout.class);
    target.lLNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'lLNullNetwork'", LinearLayout.class);
    target.btnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    target.vpPaymentItem = finder.findRequiredViewAsType(source, R.id.vp_payment_item, "field 'vpPaymentItem'", SlideViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The end of this method nulls target, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.mRoot = null;
    target.tabPayTitle = null;
    target.llPaymentTitle = null;
    target.lLNullNetwork = null;
    target.btnRefresh = null;
    target.vpPaymentItem = null;

    this.target = null;
  }
}
