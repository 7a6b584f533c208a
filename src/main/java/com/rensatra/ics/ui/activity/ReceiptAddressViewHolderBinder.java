/*
 * Binds the four views of one address row into a view holder nested in the order address
 * activity's adapter: name, phone, address text and a check box. Lookups run against whatever
 * source object the caller passes, so each row holder needs its own binder. Unbind nulls the
 * holder's fields and can run only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ReceiptAddressViewHolderBinder<T extends AddressWaterOderActivity.AddressAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ReceiptAddressViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_receipt_address_name, "field 'tvName'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_receipt_address_phone, "field 'tvPhone'", TextView.class);
    target.tvReceiptAddress = finder.findRequiredViewAsType(source, R.id.tv_receipt_address, "field 'tvReceiptAddress'", TextView.class);
    // The check box is bound as a CheckBox, so the row layout must use that class or a subclass at
    // cb_receipt_address.
    target.cbReceiptAddress = finder.findRequiredViewAsType(source, R.id.cb_receipt_address, "field 'cbReceiptAddress'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPhone = null;
    target.tvReceiptAddress = null;
    target.cbReceiptAddress = null;

    this.target = null;
  }
}
