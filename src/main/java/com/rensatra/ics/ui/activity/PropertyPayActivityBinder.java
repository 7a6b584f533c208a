/*
 * Wires thirteen views of the property payment screen into a PropertyPayActivity: the title bar,
 * tab strip, sliding pager of payment items, add and help controls, and the no-data and no-network
 * placeholders. The constructor performs every lookup up front, so the activity can use the fields
 * right after binding. unbind reverses this by nulling each field and forgetting the target, and
 * only one unbind is permitted.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.viewpager.SlideViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class PropertyPayActivityBinder<T extends PropertyPayActivity> implements Unbinder {
  protected T target;

  public PropertyPayActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'title'", TitleBar.class);
    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_property_pay, "field 'mRoot'", LinearLayout.class);
    // The tab strip is a SlidingTabLayout from the flyco tab library; the pager it goes with is
    // vpPaymentItem, bound last.
    target.tabPayTitle = finder.findRequiredViewAsType(source, R.id.tab_activity_property_pay_title, "field 'tabPayTitle'", SlidingTabLayout.class);
    // Checked as an ImageButton, so a plain Button or ImageView under this id fails the type check
    // at bind time.
    target.btnPayment = finder.findRequiredViewAsType(source, R.id.btn_activity_property_pay_add_payment, "field 'btnPayment'", ImageButton.class);
    target.mIvHelp = finder.findRequiredViewAsType(source, R.id.iv_help, "field 'mIvHelp'", ImageView.class);
    target.flAdd = finder.findRequiredViewAsType(source, R.id.add, "field 'flAdd'", FrameLayout.class);
    target.llPaymentTitle = finder.findRequiredViewAsType(source, R.id.ll_payment_title, "field 'llPaymentTitle'", LinearLayout.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.lLNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'lLNullNetwork'", LinearLayout.class);
    target.btnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    // The pager must be the project's SlideViewPager or a subclass, not a plain ViewPager, or the
    // type check throws.
    target.vpPaymentItem = finder.findRequiredViewAsType(source, R.id.vp_payment_item, "field 'vpPaymentItem'", SlideViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.mRoot = null;
    target.tabPayTitle = null;
    target.btnPayment = null;
    target.mIvHelp = null;
    target.flAdd = null;
    target.llPaymentTitle = null;
    target.rlNoData = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.lLNullNetwork = null;
    target.btnRefresh = null;
    target.vpPaymentItem = null;

    this.target = null;
  }
}
