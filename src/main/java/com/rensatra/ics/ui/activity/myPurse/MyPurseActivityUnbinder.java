/*
 * Binds eight views of a MyPurseActivity, from the title bar to the recharge button, by looking
 * each one up in a layout source, and nulls them again on unbind. All lookups happen in the
 * constructor, and unbind may run once.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class MyPurseActivityUnbinder<T extends MyPurseActivity> implements Unbinder {
  protected T target;

  public MyPurseActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The field tvAccountBalance is taken from the tv_count id, so renaming either side means
    // updating this mapping.
    target.tvAccountBalance = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvAccountBalance'", TextView.class);
    target.tvAgreement = finder.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.ivMyPurse = finder.findRequiredViewAsType(source, R.id.iv_my_purse, "field 'ivMyPurse'", ImageView.class);
    target.tvActivityContent = finder.findRequiredViewAsType(source, R.id.tv_activity_content, "field 'tvActivityContent'", TextView.class);
    target.tvDiscount = finder.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvRequirement = finder.findRequiredViewAsType(source, R.id.tv_activity_requirement, "field 'tvRequirement'", TextView.class);
    // A missing id or a view of another class makes findRequiredViewAsType throw, which aborts
    // construction with the earlier fields already set.
    target.mBtnRecharge = finder.findRequiredViewAsType(source, R.id.mBtnRecharge, "field 'mBtnRecharge'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvAccountBalance = null;
    target.tvAgreement = null;
    target.ivMyPurse = null;
    target.tvActivityContent = null;
    target.tvDiscount = null;
    target.tvRequirement = null;
    target.mBtnRecharge = null;

    // Nulling target last is what makes a second unbind throw.
    this.target = null;
  }
}
