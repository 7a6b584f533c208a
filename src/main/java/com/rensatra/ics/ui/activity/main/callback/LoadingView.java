package com.rensatra.ics.ui.activity.main.callback;

/**
 * Callback for a screen that shows a loading state and then receives loaded data; unlike
 * LoadingView2 it is untyped, so one view can receive several kinds of payload.
 */
public interface LoadingView {
    /**
     * Called when loading starts; onDataLoaded is what ends the loading state.
     */
    void showLoading();

    /**
     * isRefresh tells the view whether the data replaces what it shows.
     */
    void onDataLoaded(Object data, boolean isRefresh);

    void setRefreshing(boolean isRefreshing);
}
