/*
 * Wires six MaintenanceFamilyActivity fields to views found in a source by id: the refreshable
 * list, the no-data, error and no-network parts, and a refresh button. Unbind clears them in the
 * same order and then forgets the activity.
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
import com.rensatra.ics.ui.view.listView.RefreshListView;

/**
 * Binds the views of MaintenanceFamilyActivity and clears them again on unbind; every view is required.
 */
public class ActivityUnbinder2<T extends MaintenanceFamilyActivity> implements Unbinder {
  protected T target;

  public ActivityUnbinder2(T target, Finder finder, Object source) {
    this.target = target;

    target.rlvItem = finder.findRequiredViewAsType(source, R.id.rlv_activity_maintenance_item, "field 'rlvItem'", RefreshListView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    // tvLoadError is bound to the tv_common id, so the field name and the view id don't match.
    target.tvLoadError = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvLoadError'", TextView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind the target is null, so calling unbind again throws IllegalStateException
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvItem = null;
    target.rlNoData = null;
    target.ivCommon = null;
    target.tvLoadError = null;
    target.llNullNetwork = null;
    target.btnRrefresh = null;

    this.target = null;
  }
}
