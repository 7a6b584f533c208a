/*
 * A ListView that reveals a hidden footer and asks a listener for more data when scrolling stops
 * at the last row. The footer is inflated and added at construction, then pushed out of sight with
 * a negative top padding equal to its measured height. When the scroll state turns idle on the
 * final row, the view shows the footer, marks itself loading and calls the listener. The caller
 * must call resetFooter after loading finishes, because until then the loading flag blocks any
 * further callback.
 */
package com.rensatra.ics.ui.view.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.rensatra.ics.ic.R;

public class LoadingMoreListView extends ListView implements AbsListView.OnScrollListener {

    private LoadMoreListener loadMoreListener;
    private View footerView;
    /**
     * Measured once in initFooter; used as the negative top padding that hides the footer.
     */
    private int footerHeight;
    /**
     * Stays true from the load-more trigger until resetFooter, so repeated idle scroll events at
     * the bottom fire the listener only once.
     */
    private boolean loading;

    public LoadingMoreListView(Context context) {
        super(context);
        initFooter();
    }

    public LoadingMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter();
    }

    public LoadingMoreListView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFooter();
    }

    private void initFooter() {
        footerView = View.inflate(getContext(), R.layout.pull_to_refresh_footer, null);
        addFooterView(footerView);// 将布局添加给listview,显示高度为0

        // Measuring with zero specs (unspecified) gives the footer's natural height before any
        // layout pass.
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();

        // A top padding of minus its own height collapses the footer. For example, a 120-pixel
        // footer gets padding -120 and shows nothing.
        footerView.setPadding(0, -footerHeight, 0, 0);

        this.setOnScrollListener(this);//滑动监听
    }

    /**
     * 重置底部布局
     */
    public void resetFooter() {
        // Hides the footer again and clears the flag so the next stop on the last row can trigger
        // another load.
        footerView.setPadding(0, -footerHeight, 0, 0);
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer row, so this holds only when the footer itself is the last
        // visible position.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && getLastVisiblePosition() == (getCount() - 1) && !loading) {//当前滑动停止，并且最后一个可见条目为listview的最后一个条目
            loading = true;// 标记listiew处于加载更多状态
            footerView.setPadding(0, 0, 0, 0);//显示
            // Jumps to the now-visible footer so the loading row is on screen.
            setSelection(getCount() - 1);// 将listview的最后加载更多这个条目显示到下面
            // 触发加载更多的回调
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * 加载更多数据的监听器
     */
    public interface LoadMoreListener {
        /**
         * 加载更多数据
         */
        void onLoadMore();
    }

    /**
     * Keeps only one listener; a later call replaces the earlier one, and null turns the callback
     * off.
     */
    public void setOnRefreshListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }
}
