// Stand-in for tkrefreshlayout (com.lcodecore.tkrefreshlayout), which Maven does not serve:
// the refresh / load-more listener of TwinklingRefreshLayout; both callbacks default to nothing.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
