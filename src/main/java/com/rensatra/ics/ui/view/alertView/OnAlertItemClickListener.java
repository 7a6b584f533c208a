package com.rensatra.ics.ui.view.alertView;

/**
 * Called when an item of an {@link AlertView} is clicked. The position counts the destructive
 * items first, then the other items, from 0; the cancel button reports {@link AlertView#CANCEL_POSITION}.
 */
public interface OnAlertItemClickListener {
    /**
     * Example: two destructive items and one other item report positions 0, 1 and 2.
     */
    void onItemClick(Object o, int position);
}
