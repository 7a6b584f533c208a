/*
 * Binds the ten views of the add-or-edit address screen into fields of the activity, and releases
 * them again in unbind. The constructor looks up each view by resource id in source through the
 * Finder and writes it straight into a field of the target. The target must therefore expose those
 * fields, and the layout must already be in place. Between construction and unbind the fields hold
 * live views. Afterwards they are all null.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;

public class AddOrEditAddressBinder<T extends AddOrEditAddressActivity> implements Unbinder {
  /**
   * Held only until unbind, and it also serves as the already-unbound flag.
   */
  protected T target;

  public AddOrEditAddressBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBtnAddAddress = finder.findRequiredViewAsType(source, R.id.btn_activity_add_or_edit_add_address, "field 'mBtnAddAddress'", Button.class);
    target.mSivRegion = finder.findRequiredViewAsType(source, R.id.siv_region, "field 'mSivRegion'", SettingItemView.class);
    target.mSivCellName = finder.findRequiredViewAsType(source, R.id.siv_cell_name, "field 'mSivCellName'", SettingItemView.class);
    // The unit and door number fields are looked up as SettingItemView, not EtKeyValueView, so the
    // layout must use that class for these ids or the typed lookup fails.
    target.mEkvBanUnit = finder.findRequiredViewAsType(source, R.id.ekv_ban_unit, "field 'mEkvBanUnit'", SettingItemView.class);
    target.mEkvDoorNumber = finder.findRequiredViewAsType(source, R.id.ekv_door_number, "field 'mEkvDoorNumber'", SettingItemView.class);
    target.mEkvHouseholder = finder.findRequiredViewAsType(source, R.id.ekv_householder, "field 'mEkvHouseholder'", EtKeyValueView.class);
    target.mEkvContactNumber = finder.findRequiredViewAsType(source, R.id.ekv_contact_number, "field 'mEkvContactNumber'", EtKeyValueView.class);
    target.ekvBanBuild = finder.findRequiredViewAsType(source, R.id.ekv_ban_build, "field 'ekvBanBuild'", SettingItemView.class);
    target.llCellInfo = finder.findRequiredViewAsType(source, R.id.ll_cell_info, "field 'llCellInfo'", LinearLayout.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, because the field is cleared only as the
    // very last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnAddAddress = null;
    target.mSivRegion = null;
    target.mSivCellName = null;
    target.mEkvBanUnit = null;
    target.mEkvDoorNumber = null;
    target.mEkvHouseholder = null;
    target.mEkvContactNumber = null;
    target.ekvBanBuild = null;
    target.llCellInfo = null;
    target.tvHint = null;

    this.target = null;
  }
}
