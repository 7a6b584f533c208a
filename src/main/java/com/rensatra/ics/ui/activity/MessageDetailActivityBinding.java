/*
 * Binds a MessageDetailActivity's title bar, title text, two key-value rows and root linear layout
 * from source, each by a required typed lookup. unbind clears all five fields and then the target,
 * so it can run once per binding.
 */
package com.rensatra.ics.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;

public class MessageDetailActivityBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  public MessageDetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mKvEditor = finder.findRequiredViewAsType(source, R.id.kv_editor, "field 'mKvEditor'", KeyValueView.class);
    target.mKvPublishTime = finder.findRequiredViewAsType(source, R.id.kv_publish_time, "field 'mKvPublishTime'", KeyValueView.class);
    // If this lookup fails, it throws after the four fields above are already set on the target.
    target.mActivityMessageDetail = finder.findRequiredViewAsType(source, R.id.activity_message_detail, "field 'mActivityMessageDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null and any further call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTvTitle = null;
    target.mKvEditor = null;
    target.mKvPublishTime = null;
    target.mActivityMessageDetail = null;

    this.target = null;
  }
}
