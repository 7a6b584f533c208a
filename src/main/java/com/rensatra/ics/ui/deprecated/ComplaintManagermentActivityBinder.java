/*
 * Writes five views of a ComplaintManagermentActivity into its fields when constructed, and nulls
 * them again in unbind. These are the title bar, the content list, and the no-data container with
 * its text and icon. Each lookup must find its id with the stated class or the constructor throws.
 * target is cleared after the fields, so unbind works once and a repeat call throws.
 */
package com.rensatra.ics.ui.deprecated;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.RefreshListView;

/**
 * Binds the views of ComplaintManagermentActivity and clears them again on unbind; every view is required.
 */
public class ComplaintManagermentActivityBinder<T extends ComplaintManagermentActivity> implements Unbinder {
  protected T target;

  public ComplaintManagermentActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mLvContent = finder.findRequiredViewAsType(source, R.id.lv_activity_complaint_managerment_content, "field 'mLvContent'", RefreshListView.class);
    // rlNoData must be a RelativeLayout; tvCommon and ivCommon, bound next, are checked against
    // their own classes in the same way.
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mLvContent = null;
    target.rlNoData = null;
    target.tvCommon = null;
    target.ivCommon = null;

    this.target = null;
  }
}
