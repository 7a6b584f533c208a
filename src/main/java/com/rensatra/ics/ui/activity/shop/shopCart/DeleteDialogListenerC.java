/*
 * Handles a click in the shown zero-count delete dialog: button 0 commits the zero count for the
 * row's list position through the adapter, and -1 restores the stepper to 1.
 */
package com.rensatra.ics.ui.activity.shop.shopCart;

import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;

class DeleteDialogListenerC implements OnAlertItemClickListener{
    final CountChangeListener listener;
    final int count;

    DeleteDialogListenerC(CountChangeListener listener, int i) {
        this.listener = listener;
        count = i;
    }

    @Override
    public void onItemClick(Object object,int position) {
        if (position != -1) {

            // Positions other than 0 and -1 do nothing.
            switch (position) {
                case 0:
                    listener.adapter.updateCount(listener.position, listener.cart, count);
                    break;
            }
        } else {
            // The cart still holds its earlier count, so only the stepper is reset and redrawn.
            listener.holder.mAnimShopButton.setCount(1);
            listener.holder.mAnimShopButton.refreshView();
        }

    }
}
