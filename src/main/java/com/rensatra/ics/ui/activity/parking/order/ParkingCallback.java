/*
 * Declares a loading-aware callback that can show a toast or an error message.
 */
package com.rensatra.ics.ui.activity.parking.order;

import com.rensatra.ics.ui.activity.main.callback.LoadingView;

public interface ParkingCallback<T> extends LoadingView {
    void showToast(String msg);
    void showError(String msg);
}
