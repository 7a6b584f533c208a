// Stand-in for tkrefreshlayout (com.lcodecore.tkrefreshlayout), which Maven does not serve.
// A vertical LinearLayout that holds its content child (so it inflates from XML), with an optional
// header view above it and bottom view below it. startRefresh() / startLoadMore() show the header
// or bottom view and call the listener; finishRefreshing() / finishLoadmore() hide them again.
// No pull gesture or over-scroll animation is drawn.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TwinklingRefreshLayout extends LinearLayout {

    private RefreshListenerAdapter listener;
    private View headerView;
    private View bottomView;
    private int bottomHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean overScrollTopShow = true;
    private boolean overScrollBottomShow = true;
    private boolean refreshing;
    private boolean loading;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            header.setVisibility(GONE);
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setBottomView(View bottom) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = bottom;
        if (bottom != null) {
            bottom.setVisibility(GONE);
            addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight));
        }
    }

    /** Height of the bottom (load-more) view in pixels. */
    public void setBottomHeight(float height) {
        bottomHeight = (int) height;
        if (bottomView != null) {
            bottomView.getLayoutParams().height = bottomHeight;
            bottomView.requestLayout();
        }
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    /** Whether the header may show when the content is flung past its top; kept as a setting. */
    public void setOverScrollTopShow(boolean show) {
        this.overScrollTopShow = show;
    }

    /** Whether the bottom view may show when the content is flung past its end; kept as a setting. */
    public void setOverScrollBottomShow(boolean show) {
        this.overScrollBottomShow = show;
    }

    /** Starts a refresh: shows the header and calls onRefresh. */
    public void startRefresh() {
        if (!enableRefresh || refreshing) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Starts loading the next page: shows the bottom view and calls onLoadMore. */
    public void startLoadMore() {
        if (!enableLoadmore || loading) {
            return;
        }
        loading = true;
        if (bottomView != null && bottomHeight != 0) {
            bottomView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        loading = false;
        if (bottomView != null) {
            bottomView.setVisibility(GONE);
        }
    }
}
