/*
 * Binds four views of the property pay fragment at construction and fails with
 * IllegalStateException on any missing or mistyped id. On unbind it nulls them and the target, so
 * a repeated unbind throws.
 */
package com.rensatra.ics.ui.deprecated;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * Binds the views of PropertyPayFragment and clears them again on unbind; every view is required.
 */
public class PropertyPayFragment_ViewBinding<T extends PropertyPayFragment> implements Unbinder {
  protected T target;

  public PropertyPayFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The pay list must be a ListView; the address text, location icon and location row follow.
    target.mLvPay = finder.findRequiredViewAsType(source, R.id.lv_pay, "field 'mLvPay'", ListView.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mIvLocation = finder.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    target.mLlLocation = finder.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvPay = null;
    target.mTvAddress = null;
    target.mIvLocation = null;
    target.mLlLocation = null;

    // Cleared last, after the fields, so the null check above marks the binding as spent.
    this.target = null;
  }
}
