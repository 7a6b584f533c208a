package com.rensatra.swiperefreshlistview.pulltorefresh.listener;

/**
 * Told when the list is pulled down to refresh, or reaches its end to load more.
 */
public interface XListViewListener {

    /**
     * The list makes no further calls until its stopRefresh.
     */
    void onRefresh();

    /**
     * The list makes no further calls until its stopLoadMore.
     */
    void onLoadMore();
}
