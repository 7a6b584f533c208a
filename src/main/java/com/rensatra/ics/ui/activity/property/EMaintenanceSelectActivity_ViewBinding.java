/*
 * Looks up seven views of an EMaintenanceSelectActivity in the constructor and writes them into
 * the activity's fields, then clears the same seven in unbind. Each lookup is required and typed,
 * so a missing view, or one of another class, makes the constructor throw. target holds the
 * activity between the two calls. It is nulled at the end of unbind, so a second unbind throws
 * instead of clearing twice.
 */
package com.rensatra.ics.ui.activity.property;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.statusframelayout.StatusFrameLayout;

public class EMaintenanceSelectActivity_ViewBinding<T extends EMaintenanceSelectActivity> implements Unbinder {
  protected T target;

  public EMaintenanceSelectActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error raised when R.id.root is absent or not a
    // StatusFrameLayout.
    target.mRoot = finder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", StatusFrameLayout.class);
    target.mTvTitleFamilyMaintenance = finder.findRequiredViewAsType(source, R.id.tv_title_family_maintenance, "field 'mTvTitleFamilyMaintenance'", TextView.class);
    target.mTvSummaryFamilyMaintenance = finder.findRequiredViewAsType(source, R.id.tv_summary_family_maintenance, "field 'mTvSummaryFamilyMaintenance'", TextView.class);
    target.mTvTitlePublicMaintenance = finder.findRequiredViewAsType(source, R.id.tv_title_public_maintenance, "field 'mTvTitlePublicMaintenance'", TextView.class);
    target.mTvSummaryPublicMaintenance = finder.findRequiredViewAsType(source, R.id.tv_summary_public_maintenance, "field 'mTvSummaryPublicMaintenance'", TextView.class);
    target.mIvPublicMaintenance = finder.findRequiredViewAsType(source, R.id.iv_public_maintenance, "field 'mIvPublicMaintenance'", ImageView.class);
    target.mIvFamilyMaintenance = finder.findRequiredViewAsType(source, R.id.iv_family_maintenance, "field 'mIvFamilyMaintenance'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first, so the check and the clearing act on the same activity.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.mTvTitleFamilyMaintenance = null;
    target.mTvSummaryFamilyMaintenance = null;
    target.mTvTitlePublicMaintenance = null;
    target.mTvSummaryPublicMaintenance = null;
    target.mIvPublicMaintenance = null;
    target.mIvFamilyMaintenance = null;

    this.target = null;
  }
}
