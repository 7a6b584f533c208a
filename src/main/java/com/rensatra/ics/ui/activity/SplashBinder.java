/*
 * Binds the splash screen's single update-check text view to the activity and nulls it in unbind.
 */
package com.rensatra.ics.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class SplashBinder<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvCheckUpdate = finder.findRequiredViewAsType(source, R.id.tv_check_update, "field 'mTvCheckUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCheckUpdate = null;

    this.target = null;
  }
}
