/*
 * Binds fourteen views of a ReceiptAdapter row: consignee, phone and address entries, the
 * default-address marker, edit and delete controls, and a bottom view. The constructor fills the
 * holder's fields from the row, and unbind nulls the same fields and then its own reference. Each
 * binding therefore supports exactly one unbind after construction.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.KeyValueView;

public class ReceiptViewHolderBinding<T extends ReceiptAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ReceiptViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mKvConsignee = finder.findRequiredViewAsType(source, R.id.kv_consignee, "field 'mKvConsignee'", KeyValueView.class);
    target.mKvPhoneNumber = finder.findRequiredViewAsType(source, R.id.kv_phone_number, "field 'mKvPhoneNumber'", KeyValueView.class);
    // The receipt address uses EtKeyValueView rather than KeyValueView, so the holder field and
    // the layout tag must both be that class for the cast to succeed.
    target.mKvReceiptAddress = finder.findRequiredViewAsType(source, R.id.kv_receipt_address, "field 'mKvReceiptAddress'", EtKeyValueView.class);
    target.mIvDefaultReceiptAddress = finder.findRequiredViewAsType(source, R.id.iv_default_receipt_address, "field 'mIvDefaultReceiptAddress'", ImageView.class);
    target.mLLDefaultReceiptAddress = finder.findRequiredViewAsType(source, R.id.ll_default_receipt_address, "field 'mLLDefaultReceiptAddress'", LinearLayout.class);
    target.mTvDefaultReceiptAddress = finder.findRequiredViewAsType(source, R.id.tv_default_receipt_address, "field 'mTvDefaultReceiptAddress'", TextView.class);
    target.mIvEdit = finder.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    target.mTvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mLlEdit = finder.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
    target.mIvDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mLlDelete = finder.findRequiredViewAsType(source, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    target.mLlEditDelete = finder.findRequiredViewAsType(source, R.id.ll_edit_delete, "field 'mLlEditDelete'", LinearLayout.class);
    // mVBottom uses findRequiredView without a class, so only its presence is checked and any View
    // type in the layout is accepted.
    target.mVBottom = finder.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field releases the row views from the holder even while the holder
    // object itself stays referenced.
    target.mKvConsignee = null;
    target.mKvPhoneNumber = null;
    target.mKvReceiptAddress = null;
    target.mIvDefaultReceiptAddress = null;
    target.mLLDefaultReceiptAddress = null;
    target.mTvDefaultReceiptAddress = null;
    target.mIvEdit = null;
    target.mTvEdit = null;
    target.mLlEdit = null;
    target.mIvDelete = null;
    target.mTvDelete = null;
    target.mLlDelete = null;
    target.mLlEditDelete = null;
    target.mVBottom = null;

    // Nulling target last is what makes a second unbind fail at the guard above.
    this.target = null;
  }
}
