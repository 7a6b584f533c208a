/*
 * Reads rows from BaseListAdapter's items, context and inflater. getView inflates a row only when
 * no view is given to recycle. The ViewHolder constructor binds that row's views and stores itself
 * as the view's tag, and getView reads the tag back for both new and recycled rows. Each call
 * re-sets every value and every click listener, because a recycled row still carries the previous
 * address's text and lambdas. The two listener setters can be called at any time, since the
 * lambdas read the fields only when clicked.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.AddOrEditReceiptAddressActivity;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.KeyValueView;

import java.util.List;

/**
 * The user's receipt addresses (MyReceiptAddressActivity): consignee, phone and address of each,
 * a mark on the default one, and per row the actions "set as default", "edit" (opens
 * AddOrEditReceiptAddressActivity in modify mode) and "delete". Setting the default and deleting
 * are left to the screen through its listeners.
 */
public class ReceiptAdapter extends BaseListAdapter<ReceiptAddress> {

    /**
     * Read when a row's delete is clicked. While it is null, delete does nothing.
     */
    private OnDeleteListener onDeleteListener;
    /**
     * Read on click, as with onDeleteListener. While it is null, tapping a non-default address
     * does nothing.
     */
    private OnSetDefaultListener onSetDefaultListener;

    public interface OnDeleteListener {
        void onDelete(ReceiptAddress receiptAddress);
    }

    public interface OnSetDefaultListener {
        void onSetDefault(ReceiptAddress receiptAddress);
    }

    public ReceiptAdapter(Context context, List<ReceiptAddress> items) {
        super(context, items);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnSetDefaultListener(OnSetDefaultListener onSetDefaultListener) {
        this.onSetDefaultListener = onSetDefaultListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_receipt_address, parent, false);
            // The holder need not be kept here: its constructor stores it as convertView's tag,
            // which is read back on the next line.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // position indexes items directly, so it must lie below items.size().
        final ReceiptAddress address = items.get(position);
        holder.mKvConsignee.setValue(address.getReceiver());
        holder.mKvPhoneNumber.setValue(address.getTel());
        holder.mKvReceiptAddress.setValueText(address.getAddress());
        // Only the default address shows the mark; the others show the action to become it.
        holder.mIvDefaultReceiptAddress.setSelected(address.isChoose());
        holder.mTvDefaultReceiptAddress.setText(address.isChoose() ? "默认地址" : "设为默认");
        holder.mLLDefaultReceiptAddress.setOnClickListener(v -> {
            // Tapping the current default does nothing. Only an address whose isChoose() is false
            // reaches the listener.
            if (!address.isChoose() && onSetDefaultListener != null) {
                onSetDefaultListener.onSetDefault(address);
            }
        });
        holder.mLlEdit.setOnClickListener(v -> {
            Intent intent = new Intent(context, AddOrEditReceiptAddressActivity.class);
            // The modify-mode string tells the edit screen which mode it is in. The address
            // travels whole as the "object" extra, so ReceiptAddress must be a type
            // Intent.putExtra accepts.
            intent.putExtra("type", context.getString(R.string.modify_receipt_address));
            intent.putExtra("object", address);
            context.startActivity(intent);
        });
        holder.mLlDelete.setOnClickListener(v -> {
            if (onDeleteListener != null) {
                onDeleteListener.onDelete(address);
            }
        });
        // The last row has no divider below it.
        holder.mVBottom.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.kv_consignee)
        KeyValueView mKvConsignee;
        @BindView(R.id.kv_phone_number)
        KeyValueView mKvPhoneNumber;
        @BindView(R.id.kv_receipt_address)
        EtKeyValueView mKvReceiptAddress;
        @BindView(R.id.iv_default_receipt_address)
        ImageView mIvDefaultReceiptAddress;
        @BindView(R.id.ll_default_receipt_address)
        LinearLayout mLLDefaultReceiptAddress;
        @BindView(R.id.tv_default_receipt_address)
        TextView mTvDefaultReceiptAddress;
        @BindView(R.id.iv_edit)
        ImageView mIvEdit;
        @BindView(R.id.tv_edit)
        TextView mTvEdit;
        @BindView(R.id.ll_edit)
        LinearLayout mLlEdit;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.ll_delete)
        LinearLayout mLlDelete;
        @BindView(R.id.ll_edit_delete)
        LinearLayout mLlEditDelete;
        @BindView(R.id.v_bottom)
        View mVBottom;

        /**
         * The views are bound before setTag, so a row whose views fail to bind never gets a holder
         * on its tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
