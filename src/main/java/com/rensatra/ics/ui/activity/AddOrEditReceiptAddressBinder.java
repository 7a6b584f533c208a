/*
 * Wires the receipt address form's eight views, including a third-party toggle button, into the
 * activity's fields, and clears them in unbind. Each required lookup takes its id from source and
 * its expected class from the last argument. The quoted field name serves only in the error raised
 * when an id is missing or holds another type. A binder instance can be unbound once, and its
 * target field records whether that has happened.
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
import com.zcw.togglebutton.ToggleButton;

public class AddOrEditReceiptAddressBinder<T extends AddOrEditReceiptAddressActivity> implements Unbinder {
  protected T target;

  public AddOrEditReceiptAddressBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSivProvince = finder.findRequiredViewAsType(source, R.id.siv_province, "field 'mSivProvince'", SettingItemView.class);
    target.mBtnReceiptAddress = finder.findRequiredViewAsType(source, R.id.btn_receipt_address, "field 'mBtnReceiptAddress'", Button.class);
    target.tvSetAddressDefault = finder.findRequiredViewAsType(source, R.id.tv_activity_activity_add_address_set_address_default, "field 'tvSetAddressDefault'", TextView.class);
    // This ToggleButton comes from the com.zcw library, not from android.widget, so the layout
    // must declare that class at this id.
    target.tbtnAddressDefault = finder.findRequiredViewAsType(source, R.id.tbtn_activity_add_address_set_address_default, "field 'tbtnAddressDefault'", ToggleButton.class);
    target.llSetAddressDefault = finder.findRequiredViewAsType(source, R.id.ll_activity_add_address_set_address_default, "field 'llSetAddressDefault'", LinearLayout.class);
    target.mEkvConsignee = finder.findRequiredViewAsType(source, R.id.ekv_consignee, "field 'mEkvConsignee'", EtKeyValueView.class);
    target.mEkvPhoneNumber = finder.findRequiredViewAsType(source, R.id.ekv_phone_number, "field 'mEkvPhoneNumber'", EtKeyValueView.class);
    target.mEkvDetailAddress = finder.findRequiredViewAsType(source, R.id.ekv_detail_address, "field 'mEkvDetailAddress'", EtKeyValueView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the target is nulled only at the end, so a repeat call lands
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSivProvince = null;
    target.mBtnReceiptAddress = null;
    target.tvSetAddressDefault = null;
    target.tbtnAddressDefault = null;
    target.llSetAddressDefault = null;
    target.mEkvConsignee = null;
    target.mEkvPhoneNumber = null;
    target.mEkvDetailAddress = null;

    this.target = null;
  }
}
