/*
 * Binds one row of the error-area list. The ViewHolder's name text, container layout and selection
 * icon are set from the row's views at construction and set back to null on unbind.
 */
package com.rensatra.ics.ui.activity.Error;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ErrorAreaViewHolderBinding<T extends ErrorAreaAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ErrorAreaViewHolderBinding(T target, Finder finder, Object source) {
    // Target is kept so unbind can reach the same holder later. It is set to null last, which
    // marks that unbinding already happened.
    this.target = target;

    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mConstraintError = finder.findRequiredViewAsType(source, R.id.mConstraintError, "field 'mConstraintError'", ConstraintLayout.class);
    target.mIvSelect = finder.findRequiredViewAsType(source, R.id.mIvSelect, "field 'mIvSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mConstraintError = null;
    target.mIvSelect = null;

    this.target = null;
  }
}
