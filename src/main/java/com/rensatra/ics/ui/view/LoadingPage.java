/*
 * Stacks child views in a FrameLayout and shows one of them according to a private state code: a
 * loading view, an empty view, an error view, or content built by a subclass. initViews inflates
 * the three fixed views and then calls updateViewVisibility, which shows the view that matches the
 * state and hides the rest. The content is created through createContentView the first time the
 * state equals STATE_PAGE_LOADED.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

public abstract class LoadingPage extends FrameLayout {
    private int state = STATE_LOADING;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View contentView;
    /**
     * The chained constructor already runs initViews. The second call finds all three views set,
     * so it only re-applies visibility and adds nothing.
     */
    public LoadingPage(Context context) {
        this(context, null);
        initViews();
    }
    public LoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    // 初始化默认实现的视图
    private void initViews() {

        // 加载提示视图
        if (loadingView == null) {
            loadingView = ResourceUtils.inflate(R.layout.page_loading);
            addView(loadingView);
        }

        //数据为空视图
        if (emptyView == null) {
            emptyView = ResourceUtils.inflate(R.layout.page_empty);
            addView(emptyView);
        }
        // 加载错误的视图
        if (errorView == null) {
            errorView = ResourceUtils.inflate(R.layout.page_error);
            addView(errorView);
        }

        updateViewVisibility();
    }
    // 更新视图的显示
    private void updateViewVisibility() {
        loadingView.setVisibility(state == STATE_LOADING || state == 2 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == STATE_EMPTY_RETRY ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == STATE_ERROR_RETRY ? View.VISIBLE : View.GONE);

        // A subclass may return null from createContentView. In that case nothing is added, and
        // the check runs again on the next update.
        if (contentView == null && state == STATE_PAGE_LOADED) {
            contentView = createContentView();
            if (contentView != null) {
                addView(contentView);
            }
        }
        if (contentView != null) {
            contentView.setVisibility(state == STATE_PAGE_LOADED ? View.VISIBLE : View.GONE);
        }
    }

    // 创建内容界面的视图
    public abstract View createContentView();

    /**
     * These values are compared with == in updateViewVisibility. state starts at STATE_LOADING, so
     * only the loading view is visible after construction.
     */
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR_RETRY = 3;
    private static final int STATE_EMPTY_RETRY = 4;
    private static final int STATE_PAGE_LOADED = 5;
}
