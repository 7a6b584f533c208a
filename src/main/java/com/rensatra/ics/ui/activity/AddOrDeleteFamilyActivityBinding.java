/*
 * Fills the view fields of an AddOrDeleteFamilyActivity from source in the constructor, and unbind
 * nulls the same twelve fields. Each lookup is required: a missing id or a view of another type
 * makes the Finder throw IllegalStateException, and any fields assigned before that point stay
 * set. The views must already be in source, so the binding can only be built after the layout is
 * in place.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;

public class AddOrDeleteFamilyActivityBinding<T extends AddOrDeleteFamilyActivity> implements Unbinder {
  protected T target;

  public AddOrDeleteFamilyActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // split is fetched with findRequiredView, so it is kept as a plain View with no type check.
    target.split = finder.findRequiredView(source, R.id.v_split, "field 'split'");
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mSivFamily = finder.findRequiredViewAsType(source, R.id.siv_family, "field 'mSivFamily'", SettingItemView.class);
    target.mSivHostCity = finder.findRequiredViewAsType(source, R.id.siv_host_city, "field 'mSivHostCity'", SettingItemView.class);
    target.mBtnSave = finder.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mSivDetailAddress = finder.findRequiredViewAsType(source, R.id.siv_detail_address, "field 'mSivDetailAddress'", SettingItemView.class);
    target.mSivCellName = finder.findRequiredViewAsType(source, R.id.siv_cell_name, "field 'mSivCellName'", SettingItemView.class);
    // The three ekv fields are looked up as SettingItemView, the same type as the siv rows above.
    target.ekvBanBuild = finder.findRequiredViewAsType(source, R.id.ekv_ban_build, "field 'ekvBanBuild'", SettingItemView.class);
    target.ekvBanUnit = finder.findRequiredViewAsType(source, R.id.ekv_ban_unit, "field 'ekvBanUnit'", SettingItemView.class);
    target.ekvDoorNumber = finder.findRequiredViewAsType(source, R.id.ekv_door_number, "field 'ekvDoorNumber'", SettingItemView.class);
    target.llCellInfo = finder.findRequiredViewAsType(source, R.id.ll_cell_info, "field 'llCellInfo'", LinearLayout.class);
    target.etFamilyNickName = finder.findRequiredViewAsType(source, R.id.et_add_family_nickName, "field 'etFamilyNickName'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.split = null;
    target.mTitleBar = null;
    target.mSivFamily = null;
    target.mSivHostCity = null;
    target.mBtnSave = null;
    target.mSivDetailAddress = null;
    target.mSivCellName = null;
    target.ekvBanBuild = null;
    target.ekvBanUnit = null;
    target.ekvDoorNumber = null;
    target.llCellInfo = null;
    target.etFamilyNickName = null;

    this.target = null;
  }
}
