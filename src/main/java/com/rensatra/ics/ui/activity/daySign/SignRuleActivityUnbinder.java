/*
 * Binds SignRuleActivity's single tvRule field to its layout view and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.rensatra.ics.ui.activity.daySign;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class SignRuleActivityUnbinder<T extends SignRuleActivity> implements Unbinder {
  protected T target;

  public SignRuleActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no tv_rule TextView.
    target.tvRule = finder.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRule = null;

    this.target = null;
  }
}
