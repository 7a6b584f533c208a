/*
 * Declares a loading-aware view that shows a temporary order with an int type code, plus errors
 * and toast messages.
 */
package com.rensatra.ics.ui.activity.parking.order;

import com.rensatra.ics.domain.TemporaryOrderInfo;
import com.rensatra.ics.ui.activity.main.callback.LoadingView;

public interface TemporaryOrderView extends LoadingView {
    void showOrder(TemporaryOrderInfo temporaryOrderInfo, int Type);

    void showError(String msg);

    void hideLoading();

    void showToast(String msg);
}
