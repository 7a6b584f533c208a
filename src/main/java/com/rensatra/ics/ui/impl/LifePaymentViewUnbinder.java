/*
 * Binds the fifteen views of a LifePaymentView through the Finder and clears them again. These are
 * a RecyclerView, three buttons, six text views, two check boxes, two ConstraintLayout groups and
 * two ConstraintLayout containers. The constructor keeps the target and stores each view found by
 * resource id in the matching field. unbind nulls those fields and the target in turn, so a second
 * unbind throws.
 */
package com.rensatra.ics.ui.impl;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class LifePaymentViewUnbinder<T extends LifePaymentView> implements Unbinder {
  protected T target;

  public LifePaymentViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Unlike the other binders, the list here is an AndroidX RecyclerView, so the target must
    // declare its field with that type.
    target.mRvPayCostSelect = finder.findRequiredViewAsType(source, R.id.rv_pay_cost_select, "field 'mRvPayCostSelect'", RecyclerView.class);
    target.mBtnPay = finder.findRequiredViewAsType(source, R.id.mBtnPay, "field 'mBtnPay'", Button.class);
    target.mBtnOwnerShipDetail = finder.findRequiredViewAsType(source, R.id.mBtnOwnerShipDetail, "field 'mBtnOwnerShipDetail'", Button.class);
    target.mBtnPropertyDetail = finder.findRequiredViewAsType(source, R.id.mBtnPropertyDetail, "field 'mBtnPropertyDetail'", Button.class);
    target.mTvPay = finder.findRequiredViewAsType(source, R.id.mTvPay, "field 'mTvPay'", TextView.class);
    target.mTvProperty = finder.findRequiredViewAsType(source, R.id.mTvProperty, "field 'mTvProperty'", TextView.class);
    target.mTvPropertyDetail = finder.findRequiredViewAsType(source, R.id.mTvPropertyDetail, "field 'mTvPropertyDetail'", TextView.class);
    target.mTvOwnerShip = finder.findRequiredViewAsType(source, R.id.mTvOwnerShip, "field 'mTvOwnerShip'", TextView.class);
    target.mTvOwnerShipDetail = finder.findRequiredViewAsType(source, R.id.mTvOwnerShipDetail, "field 'mTvOwnerShipDetail'", TextView.class);
    // Both fields whose names end in RB receive CheckBox views, so the target declares them as
    // CheckBox.
    target.mOwnerShipRB = finder.findRequiredViewAsType(source, R.id.mOwnerShipRB, "field 'mOwnerShipRB'", CheckBox.class);
    target.mPropertyRB = finder.findRequiredViewAsType(source, R.id.mPropertyRB, "field 'mPropertyRB'", CheckBox.class);
    // A ConstraintLayout Group passes its visibility on to every view it references, so one call
    // on these fields changes a whole property or ownership section at once.
    target.propertyGroup = finder.findRequiredViewAsType(source, R.id.property_group, "field 'propertyGroup'", Group.class);
    target.ownerGroup = finder.findRequiredViewAsType(source, R.id.owner_group, "field 'ownerGroup'", Group.class);
    target.mConstraintOwnerShip = finder.findRequiredViewAsType(source, R.id.mConstraintOwnerShip, "field 'mConstraintOwnerShip'", ConstraintLayout.class);
    target.mConstraintProperty = finder.findRequiredViewAsType(source, R.id.mConstraintProperty, "field 'mConstraintProperty'", ConstraintLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means the fields were already released; the exception makes a repeat call
    // visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRvPayCostSelect = null;
    target.mBtnPay = null;
    target.mBtnOwnerShipDetail = null;
    target.mBtnPropertyDetail = null;
    target.mTvPay = null;
    target.mTvProperty = null;
    target.mTvPropertyDetail = null;
    target.mTvOwnerShip = null;
    target.mTvOwnerShipDetail = null;
    target.mOwnerShipRB = null;
    target.mPropertyRB = null;
    target.propertyGroup = null;
    target.ownerGroup = null;
    target.mConstraintOwnerShip = null;
    target.mConstraintProperty = null;

    // Cleared only after all fifteen fields are nulled, which arms the guard for any later call.
    this.target = null;
  }
}
