package com.rensatra.ics.ui.view.alertView;

/**
 * Called once an {@link AlertView} has been dismissed; o is the AlertView.
 */
public interface OnAlertDismissListener {
    /**
     * o arrives as Object; cast it to AlertView to reach the dismissed dialog.
     */
    void onDismiss(Object o);
}
