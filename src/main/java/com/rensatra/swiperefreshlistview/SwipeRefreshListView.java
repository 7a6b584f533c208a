/*
 * Extends ListView with three gestures, each read from a finished touch in onTouchEvent. A mostly
 * downward drag at the top of the list starts a refresh, and a mostly leftward drag over a row
 * opens that row's actions in a dialog. Once the user has moved a finger, any scroll that reaches
 * the last item starts a load-more. The header and footer are plain TextViews, added once in
 * setAdapter and used as status lines. The refreshing and loadingMore flags block repeat calls to
 * the XListViewListener until the caller ends each one with stopRefresh or stopLoadMore.
 */
package com.rensatra.swiperefreshlistview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rensatra.swiperefreshlistview.pulltorefresh.listener.XListViewListener;
import com.rensatra.swiperefreshlistview.swipemenu.bean.SwipeMenu;
import com.rensatra.swiperefreshlistview.swipemenu.bean.SwipeMenuItem;
import com.rensatra.swiperefreshlistview.swipemenu.interfaces.SwipeMenuCreator;
import com.rensatra.swiperefreshlistview.swipemenu.interfaces.SwipeMenuItemClickListener;

/**
 * A ListView with pull-to-refresh, load-more and a per-row action menu:
 * <ul>
 * <li>pulling down at the top of the list (further than 80 dp) calls onRefresh; the header shows
 * the last refresh time until stopRefresh;</li>
 * <li>scrolling to the last row (or tapping the footer) calls onLoadMore until stopLoadMore;</li>
 * <li>swiping a row to the left offers the row's menu (from the SwipeMenuCreator) and reports the
 * pick to the SwipeMenuItemClickListener.</li>
 * </ul>
 */
public class SwipeRefreshListView extends ListView {

    /**
     * Thresholds in dp, turned into px by dp() at each check; at density 2.0 a pull must exceed
     * 160 px and a swipe 120 px.
     */
    private static final int PULL_DISTANCE_DP = 80;
    private static final int SWIPE_DISTANCE_DP = 60;

    /**
     * Receives both onRefresh and onLoadMore; while it is null, startRefresh and startLoadMore
     * return at once and leave their flags unset.
     */
    private XListViewListener listViewListener;
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;

    private TextView headerView;
    private TextView footerView;
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    /**
     * True from startRefresh or startLoadMore until the matching stop call; while set, further
     * pulls or end-of-list scrolls are ignored.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private String refreshTime = "";

    /**
     * Set by the first ACTION_MOVE and never cleared here, so the end-of-list check stays off
     * during the first layout but applies to every scroll after the first drag.
     */
    private boolean userScrolled;
    /**
     * Where the current gesture began; ACTION_UP measures the drag from here, and downPosition is
     * the list position under it, header counted, or INVALID_POSITION when no row is there.
     */
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;

    public SwipeRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Both status lines get 12 dp of padding on each side; at density 1.5, dp(12) gives
        // (int)(18 + 0.5) = 18 px.
        int padding = dp(12);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(padding, padding, padding, padding);
        // Both start hidden: the header shows only during a refresh, the footer only after
        // setPullLoadEnable(true).
        headerView.setVisibility(GONE);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setText("加载更多");
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // AbsListView keeps a single scroll listener, so a later setOnScrollListener call on this
        // list replaces this one and, with it, the automatic load-more.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Only a scroll by the user loads more, not the first layout.
                if (userScrolled && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // The item count includes the header and footer; with 10 data rows,
                    // firstVisibleItem 5 and visibleItemCount 7 give 12 >= 12. startLoadMore still
                    // checks pullLoadEnable and loadingMore.
                    startLoadMore();
                }
            }
        });
    }

    private int dp(int value) {
        // Rounds to the nearest pixel by adding 0.5 before truncating.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The count checks keep a repeated setAdapter call from adding the header and footer
        // twice; both are added as not selectable, before super.setAdapter wraps the adapter.
        if (getHeaderViewsCount() == 0) {
            addHeaderView(headerView, null, false);
        }
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        // The footer's visibility follows this flag alone; stopLoadMore only resets its text.
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    /** The text shown in the header as the last refresh time. */
    public void setRefreshTime(String time) {
        // A null time is stored as "", so the header then shows the label with nothing after it.
        this.refreshTime = time == null ? "" : time;
        headerView.setText("上次更新：" + refreshTime);
    }

    /** Ends the refresh started by a pull. */
    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    /** Ends the load-more. */
    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("加载更多");
    }

    private void startRefresh() {
        if (refreshing || listViewListener == null) {
            return;
        }
        refreshing = true;
        headerView.setText("正在刷新…");
        headerView.setVisibility(VISIBLE);
        listViewListener.onRefresh();
    }

    private void startLoadMore() {
        // Because pullLoadEnable is checked first, neither the footer tap nor the scroll trigger
        // loads anything while loading is disabled.
        if (!pullLoadEnable || loadingMore || listViewListener == null) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载…");
        listViewListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_MOVE:
                userScrolled = true;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A pull counts only when the drag goes down more than 80 dp, more vertically than
                // sideways (|dx| < dy), and the list shows its first position.
                if (pullRefreshEnable && dy > dp(PULL_DISTANCE_DP) && Math.abs(dx) < dy
                        && getFirstVisiblePosition() == 0) {
                    startRefresh();
                } else if (-dx > dp(SWIPE_DISTANCE_DP) && Math.abs(dy) < -dx) {
                    // When a menu opens, the up event is consumed without super.onTouchEvent, so
                    // the list's own handling of that release, such as a row click, is skipped.
                    if (showMenu(downPosition)) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Shows the row's menu; false when the row has none. */
    private boolean showMenu(int listPosition) {
        // Removes the header rows: with one header, list position 1 is data position 0. The upper
        // bound takes headers and footers off the wrapped adapter's count, so a swipe on the
        // footer is rejected too.
        final int dataPosition = listPosition - getHeaderViewsCount();
        if (menuCreator == null || listPosition == INVALID_POSITION || dataPosition < 0
                || getAdapter() == null || dataPosition >= getAdapter().getCount()
                - getHeaderViewsCount() - getFooterViewsCount()) {
            return false;
        }
        // A new menu is built for each swipe, and the creator is not told the row; the same menu
        // object reaches the click listener together with the chosen index.
        final SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        if (menu.getMenuItems().isEmpty()) {
            return false;
        }
        CharSequence[] titles = new CharSequence[menu.getMenuItems().size()];
        for (int i = 0; i < titles.length; i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            // A null title becomes "", so every menu item keeps its own dialog row and which
            // matches getMenuItem(which).
            titles[i] = item.getTitle() == null ? "" : item.getTitle();
        }
        new AlertDialog.Builder(getContext())
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(dataPosition, menu, which);
                        }
                    }
                })
                .show();
        return true;
    }
}
