package com.rensatra.ics.ui.view.payment;

/**
 * Events that a payment page or dialog reports to its host: a close, a move to the page identified
 * by an int, and an error message to show.
 */
public interface PayCallback {
    void onClose();

    void onAction(int nextPage);

    void onError(String err);
}
