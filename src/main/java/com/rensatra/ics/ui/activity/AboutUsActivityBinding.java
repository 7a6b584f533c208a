/*
 * Looks up the title bar and message text view in source through the Butter Knife Finder and
 * stores them on an AboutUsActivity. unbind later nulls both fields and drops the target.
 */
package com.rensatra.ics.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class AboutUsActivityBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  public AboutUsActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvActivityAboutUsMsg = finder.findRequiredViewAsType(source, R.id.tv_activity_about_us_msg, "field 'mTvActivityAboutUsMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because this.target is nulled at the end, a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTvActivityAboutUsMsg = null;

    this.target = null;
  }
}
