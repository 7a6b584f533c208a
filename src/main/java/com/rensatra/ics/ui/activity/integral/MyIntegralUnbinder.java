/*
 * Binds five required views of MyIntegralActivity from the source when constructed and clears them
 * again on unbind. It keeps the activity reference only between those two steps.
 */
package com.rensatra.ics.ui.activity.integral;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class MyIntegralUnbinder<T extends MyIntegralActivity> implements Unbinder {
  protected T target;

  /**
   * A missing id or a wrong view type makes the required lookup fail, so the layout must contain
   * all five views.
   */
  public MyIntegralUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mFLBack = finder.findRequiredViewAsType(source, R.id.mFLBack, "field 'mFLBack'", FrameLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.mTvRight, "field 'mTvRight'", TextView.class);
    target.mTVIntegral = finder.findRequiredViewAsType(source, R.id.mTVIntegral, "field 'mTVIntegral'", TextView.class);
    target.mTVIntegralDetail = finder.findRequiredViewAsType(source, R.id.mTVIntegralDetail, "field 'mTVIntegralDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mFLBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTVIntegral = null;
    target.mTVIntegralDetail = null;

    this.target = null;
  }
}
