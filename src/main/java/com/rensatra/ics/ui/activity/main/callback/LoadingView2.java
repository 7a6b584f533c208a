/*
 * Generic loading callback: spinner, data with a has-more flag, refresh state.
 */
package com.rensatra.ics.ui.activity.main.callback;

public interface LoadingView2<T> {
    void showLoading();

    void showData(T t, boolean isHasMore);

    void setRefreshing(boolean isRefreshing);
}
