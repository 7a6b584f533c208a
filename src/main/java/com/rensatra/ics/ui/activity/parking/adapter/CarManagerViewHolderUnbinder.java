/*
 * Fills and clears the view fields of a CarManagerAdapter.CarViewHolder. The constructor looks up
 * all six views in the source by id and stores them on the holder, and unbind sets them back to
 * null.
 */
package com.rensatra.ics.ui.activity.parking.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SwipeMenuLayout;

public class CarManagerViewHolderUnbinder<T extends CarManagerAdapter.CarViewHolder>
    implements Unbinder {
  protected T target;

  public CarManagerViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup goes through findRequiredViewAsType with the field's description. A row layout
    // that lacks an id, or holds a different widget type there, fails here rather than later.
    target.mTVCarNo = finder.findRequiredViewAsType(source, R.id.mTVCarNo, "field 'mTVCarNo'",
        TextView.class);
    target.mTVCarLocation = finder.findRequiredViewAsType(source, R.id.mTVCarLocation,
        "field 'mTVCarLocation'", TextView.class);
    target.mBtnDelete = finder.findRequiredViewAsType(source, R.id.mBtnDelete, "field 'mBtnDelete'",
        Button.class);
    target.mSlRootView = finder.findRequiredViewAsType(source, R.id.sl_root_view,
        "field 'mSlRootView'", SwipeMenuLayout.class);
    target.tvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'",
        TextView.class);
    target.mIVState = finder.findRequiredViewAsType(source, R.id.mIVState, "field 'mIVState'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the target is cleared at the end of unbind, a second call throws instead of running
    // again unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVCarNo = null;
    target.mTVCarLocation = null;
    target.mBtnDelete = null;
    target.mSlRootView = null;
    target.tvDelete = null;
    target.mIVState = null;

    this.target = null;
  }
}
