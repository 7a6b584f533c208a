/*
 * Looks up the housekeeping screen's views by resource id and stores each one in a field of the
 * activity, then clears them on unbind. The constructor runs every lookup at once through the
 * ButterKnife Finder, and unbind undoes them, so the activity's view fields hold views only
 * between the two calls.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class HousekeepingActivityViewBinding<T extends HousekeepingActivity> implements Unbinder {
  /**
   * The activity whose fields get filled. It is null after unbind, which is how a repeated unbind
   * is caught.
   */
  protected T target;

  public HousekeepingActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, and the quoted field name goes into
    // that error. Fields assigned before a failing lookup stay set, and the constructor does not
    // finish.
    target.title = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'title'", TitleBar.class);
    target.llRoot = finder.findRequiredViewAsType(source, R.id.activity_housekeeping, "field 'llRoot'", LinearLayout.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.lLNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'lLNullNetwork'", LinearLayout.class);
    target.btnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    target.rlvItem = finder.findRequiredViewAsType(source, R.id.rlv_activity_housekeeping_item, "field 'rlvItem'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.llRoot = null;
    target.rlNoData = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.lLNullNetwork = null;
    target.btnRefresh = null;
    target.rlvItem = null;

    this.target = null;
  }
}
