/*
 * Binds three SettingItemView rows, a Button and two plain views of the building selection
 * fragment. On unbind it clears all six and the target, and a second unbind throws.
 */
package com.rensatra.ics.ui.deprecated;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;

/**
 * Binds the views of SelectBuildingFragment and clears them again on unbind; every view is required.
 */
public class SelectBuildingFragment_ViewBinding<T extends SelectBuildingFragment> implements Unbinder {
  protected T target;

  public SelectBuildingFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSivBuilding = finder.findRequiredViewAsType(source, R.id.siv_building, "field 'mSivBuilding'", SettingItemView.class);
    target.mSivUnit = finder.findRequiredViewAsType(source, R.id.siv_unit, "field 'mSivUnit'", SettingItemView.class);
    target.mSivDoorNumber = finder.findRequiredViewAsType(source, R.id.siv_door_number, "field 'mSivDoorNumber'", SettingItemView.class);
    target.mBtnComplete = finder.findRequiredViewAsType(source, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    // The two split views use findRequiredView without a type, so any View at these ids is
    // accepted and only a missing id fails.
    target.mVSplit = finder.findRequiredView(source, R.id.v_split, "field 'mVSplit'");
    target.mVSplit1 = finder.findRequiredView(source, R.id.v_split1, "field 'mVSplit1'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Copying the field into a local first lets the check and the clearing work on one reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSivBuilding = null;
    target.mSivUnit = null;
    target.mSivDoorNumber = null;
    target.mBtnComplete = null;
    target.mVSplit = null;
    target.mVSplit1 = null;

    this.target = null;
  }
}
