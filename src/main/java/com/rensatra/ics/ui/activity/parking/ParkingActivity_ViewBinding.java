/*
 * Binds ParkingActivity's nine views from source and releases them on unbind. They are the back
 * area, the car tab strip, the add-car block, the menu icon, the car page list, the add-car text,
 * the month and temporary icons, and the split car text. Target lives from construction to the
 * single allowed unbind, after which it is null and another call throws.
 */
package com.rensatra.ics.ui.activity.parking;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SplitTextView;
import com.rensatra.ics.ui.view.tabLayout.RecycleTabLayout;

/**
 * Binds the views of ParkingActivity and clears them again on unbind; every view is required.
 */
public class ParkingActivity_ViewBinding<T extends ParkingActivity> implements Unbinder {
  /**
   * Set in the constructor; null after unbind.
   */
  protected T target;

  public ParkingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mFLBack = finder.findRequiredViewAsType(source, R.id.mFLBack, "field 'mFLBack'", FrameLayout.class);
    // mSlidingCar must be a RecycleTabLayout and mSplitCar a SplitTextView. Each lookup checks the
    // type as well as the id.
    target.mSlidingCar = finder.findRequiredViewAsType(source, R.id.mSlidingCar, "field 'mSlidingCar'", RecycleTabLayout.class);
    target.mConstraintAddCar = finder.findRequiredViewAsType(source, R.id.mConstraintAddCar, "field 'mConstraintAddCar'", ConstraintLayout.class);
    target.mIVMenu = finder.findRequiredViewAsType(source, R.id.mIVMenu, "field 'mIVMenu'", ImageView.class);
    target.mRecyclerCarPage = finder.findRequiredViewAsType(source, R.id.mRecyclerCarPage, "field 'mRecyclerCarPage'", RecyclerView.class);
    target.mTVAddCar = finder.findRequiredViewAsType(source, R.id.mTVAddCar, "field 'mTVAddCar'", TextView.class);
    target.mIVMonth = finder.findRequiredViewAsType(source, R.id.mIVMonth, "field 'mIVMonth'", ImageView.class);
    target.mIVTemporary = finder.findRequiredViewAsType(source, R.id.mIVTemporary, "field 'mIVTemporary'", ImageView.class);
    target.mSplitCar = finder.findRequiredViewAsType(source, R.id.mSplitCar, "field 'mSplitCar'", SplitTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind stops here with an exception before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFLBack = null;
    target.mSlidingCar = null;
    target.mConstraintAddCar = null;
    target.mIVMenu = null;
    target.mRecyclerCarPage = null;
    target.mTVAddCar = null;
    target.mIVMonth = null;
    target.mIVTemporary = null;
    target.mSplitCar = null;

    this.target = null;
  }
}
