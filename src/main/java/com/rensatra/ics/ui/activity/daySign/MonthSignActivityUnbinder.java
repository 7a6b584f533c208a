/*
 * Connects MonthSignActivity's view fields to the views in its layout and releases them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id and assigns
 * it directly into the activity's package-visible fields. unbind sets the same fields to null and
 * drops the target, so it can run only once.
 */
package com.rensatra.ics.ui.activity.daySign;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.calendarView.CalendarView;

/**
 * Typed on T so the same binder can serve subclasses of MonthSignActivity; the target is held
 * until unbind so its fields can be cleared.
 */
public class MonthSignActivityUnbinder<T extends MonthSignActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws, naming the field, when an id is absent or the view has another
   * type, so the layout must contain all of these views. source is the object the Finder searches,
   * passed on from the ViewBinder.
   */
  public MonthSignActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.btnSign = finder.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", Button.class);
    target.tvSignCount = finder.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
    target.calendarView = finder.findRequiredViewAsType(source, R.id.calendar_view_sign, "field 'calendarView'", CalendarView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = finder.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = finder.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = finder.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.tvBonus1 = finder.findRequiredViewAsType(source, R.id.tv_bonus1, "field 'tvBonus1'", TextView.class);
    target.tvBonus2 = finder.findRequiredViewAsType(source, R.id.tv_bonus2, "field 'tvBonus2'", TextView.class);
    target.tvBonus3 = finder.findRequiredViewAsType(source, R.id.tv_bonus3, "field 'tvBonus3'", TextView.class);
    target.tvBonus4 = finder.findRequiredViewAsType(source, R.id.tv_bonus4, "field 'tvBonus4'", TextView.class);
    target.mTVIntegralHint1 = finder.findRequiredViewAsType(source, R.id.mTVIntegralHint1, "field 'mTVIntegralHint1'", TextView.class);
    target.mTVIntegralHint2 = finder.findRequiredViewAsType(source, R.id.mTVIntegralHint2, "field 'mTVIntegralHint2'", TextView.class);
    target.mTVIntegralHint3 = finder.findRequiredViewAsType(source, R.id.mTVIntegralHint3, "field 'mTVIntegralHint3'", TextView.class);
    target.mTVIntegralHint4 = finder.findRequiredViewAsType(source, R.id.mTVIntegralHint4, "field 'mTVIntegralHint4'", TextView.class);
    target.tvRuleDay1 = finder.findRequiredViewAsType(source, R.id.tv_rule_day1, "field 'tvRuleDay1'", TextView.class);
    target.tvRuleDay2 = finder.findRequiredViewAsType(source, R.id.tv_rule_day2, "field 'tvRuleDay2'", TextView.class);
    target.tvRuleDay3 = finder.findRequiredViewAsType(source, R.id.tv_rule_day3, "field 'tvRuleDay3'", TextView.class);
    target.tvRuleDay4 = finder.findRequiredViewAsType(source, R.id.tv_rule_day4, "field 'tvRuleDay4'", TextView.class);
    target.mTVBack = finder.findRequiredViewAsType(source, R.id.mTVBack, "field 'mTVBack'", TextView.class);
    target.mTVRule = finder.findRequiredViewAsType(source, R.id.mTVRule, "field 'mTVRule'", TextView.class);
    target.mIVHint = finder.findRequiredViewAsType(source, R.id.mIVHint, "field 'mIVHint'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy and null check make a second call fail with IllegalStateException instead of
    // doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any use of these fields in the activity throws NullPointerException.
    target.btnSign = null;
    target.tvSignCount = null;
    target.calendarView = null;
    target.tvDate = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.tvBonus1 = null;
    target.tvBonus2 = null;
    target.tvBonus3 = null;
    target.tvBonus4 = null;
    target.mTVIntegralHint1 = null;
    target.mTVIntegralHint2 = null;
    target.mTVIntegralHint3 = null;
    target.mTVIntegralHint4 = null;
    target.tvRuleDay1 = null;
    target.tvRuleDay2 = null;
    target.tvRuleDay3 = null;
    target.tvRuleDay4 = null;
    target.mTVBack = null;
    target.mTVRule = null;
    target.mIVHint = null;

    // Clearing target marks this binder as spent for the check above.
    this.target = null;
  }
}
