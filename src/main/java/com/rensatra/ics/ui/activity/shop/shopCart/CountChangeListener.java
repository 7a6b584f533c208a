/*
 * Reacts to a cart row's quantity stepper. An increase is stored on the cart and sent to the
 * presenter as an add. A decrease to a nonzero count goes through the adapter's updateCount. A
 * decrease to zero first asks for confirmation in a dialog, whose listener either commits the zero
 * count or resets the stepper. The fields stay package-visible because those dialog listeners read
 * the adapter, cart, position and holder from them.
 */
package com.rensatra.ics.ui.activity.shop.shopCart;

import com.rensatra.ics.domain.ShopCart;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.shopButton.IOnAddDelListener;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

class CountChangeListener implements IOnAddDelListener {
    final ShopCartAdapter adapter;
    final ShopCart cart;
    final int position;
    final ShopCartAdapter.ViewHolder holder;

    CountChangeListener(ShopCartAdapter adapter, ShopCart shopCart, int i, ShopCartAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        cart = shopCart;
        position = i;
        holder = viewHolder;
    }

    @Override
    public void onAddSuccess(int current) {
        // The cart takes the new count even when no presenter is set; only the presenter
        // notification is skipped then.
        cart.setCount(current);
        if (adapter.presenter!=null){
            adapter.presenter.addCart(current,cart,position);
        }
    }

    @Override
    public void onDelSuccess(final int count) {
        // At zero the cart's stored count is left unchanged here, and is written only when the
        // dialog's confirm button commits it.
        if (count == 0) {
            // Any exception while building or showing the dialogs is swallowed, which leaves the
            // cart's count unchanged.
            try {
                new AlertView(ResourceUtils.getString(R.string.delete_confirm),
                        ResourceUtils.getString(R.string.delete_goods_prompt),
                        ResourceUtils.getString(R.string.cancel), new String[]{ResourceUtils.getString(R.string.confirm)},
                        null, adapter.context, AlertView.Style.Alert, new DeleteDialogListener(this, count)).setCancelable(false);
                new AlertView(ResourceUtils.getString(R.string.delete_confirm),
                        ResourceUtils.getString(R.string.delete_goods_prompt),
                        ResourceUtils.getString(R.string.cancel), new String[]{ResourceUtils.getString(R.string.confirm)},
                        null, adapter.context, AlertView.Style.Alert, new DeleteDialogListenerB(this, count)).setCancelable(false);
                new AlertView(ResourceUtils.getString(R.string.delete_confirm),
                        ResourceUtils.getString(R.string.delete_goods_prompt),
                        ResourceUtils.getString(R.string.cancel), new String[]{ResourceUtils.getString(R.string.confirm)},
                        null, adapter.context, AlertView.Style.Alert, new DeleteDialogListenerC(this, count)).show();
            } catch (Exception ignored) {
            }
        } else {
            // Example: stepping from 3 down to 2 stores 2 on the cart and calls the presenter's
            // changeCart with this row's position.
            adapter.updateCount(position, cart, count);
        }
    }

    @Override
    public void onAddFailed(int count, IOnAddDelListener.FailType failType) {
        //增加数量失败
    }

    @Override
    public void onDelFailed(int count, IOnAddDelListener.FailType failType) {
        //减少数量失败
    }
}
