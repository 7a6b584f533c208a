/*
 * A ListView that supports pull-down refresh through a header and load-more through a footer, and
 * reports both to one RefreshListener. Both header and footer are inflated, measured and hidden by
 * a negative top padding of their own height. onTouchEvent turns a downward drag at the top into
 * header padding and moves state between pull and release-to-refresh. Letting go while in release
 * state enters refreshing and calls onRefresh. onScrollStateChanged starts load-more when the list
 * stops on its last row. onRefreshComplete undoes whichever action is running, chosen by the
 * loadingMore flag, so the caller must call it after each refresh or load to re-enable the next
 * one.
 */
package com.rensatra.ics.ui.view.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensatra.ics.ic.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private final static int STATE_PULL = 1;
    private final static int STATE_PUSH = 2;
    private final static int STATE_REFRESHING = 3;

    /**
     * State goes from pull to push during a drag, from push to refreshing on release, and back to
     * pull only in onRefreshComplete or when a drag shrinks back.
     */
    protected int state = STATE_PULL;
    private View headerView;
    private int headerHeight;
    /**
     * -1 means no touch origin is recorded; it is reset on ACTION_UP.
     */
    private int startY = -1;

    // 头布局
    private TextView titleView;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView timeView;

    // 尾布局
    private View footerView;
    private int footerHeight;

    //  动画
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;
    private RefreshListener refreshListener;
    /**
     * Set when load-more starts and cleared in onRefreshComplete. The same flag tells that method
     * which of the two actions to finish.
     */
    private boolean loadingMore;

    public RefreshListView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader();
        initFooter();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
        initFooter();
    }

    public RefreshListView(Context context) {
        super(context);
        initHeader();
        initFooter();
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        // Rotates the arrow about its center from 0 to -180 degrees in 200 ms. setFillAfter keeps
        // it pointing up after the animation ends.
        rotateUpAnimation = new RotateAnimation(0f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setDuration(200);
        rotateUpAnimation.setFillAfter(true);

        // Reverse turn from -180 back to 0, used when the drag returns to plain pull state.
        rotateDownAnimation = new RotateAnimation(-180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(200);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * 初始化脚布局
     */
    private void initFooter() {
        footerView = View.inflate(getContext(), R.layout.pull_to_refresh_footer, null);
        addFooterView(footerView);// 将布局添加给listview,显示高度为0

        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();

        footerView.setPadding(0, -footerHeight, 0, 0);

        // The list listens to its own scroll state to detect stopping at the bottom.
        this.setOnScrollListener(this);//滑动监听
    }

    /**
     * 初始化头布局
     */
    private void initHeader() {
        headerView = View.inflate(getContext(), R.layout.pull_to_refresh_header, null);
        addHeaderView(headerView);

        titleView = headerView.findViewById(R.id.tv_title);
        timeView = headerView.findViewById(R.id.tv_time);

        arrowView = headerView.findViewById(R.id.iv_arrow);
        progressBar = headerView.findViewById(R.id.pb_loading);

        // The header is measured before layout to learn its natural height. Padding of minus that
        // height then hides it fully, the same trick the footer uses.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();

        headerView.setPadding(0, -headerHeight, 0, 0);

        initAnimations();
        // Fills the time label at creation; later it is refreshed only after a successful pull
        // refresh.
        updateTime();
    }

    /**
     * 刷新时间戳
     */
    private void updateTime() {
        // The date pattern is fixed, so the Locale only affects how the digits are formatted.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String time = sdf.format(new Date());
        timeView.setText(time);
    }

    /**
     * 更新头布局
     */
    private void updateHeaderState() {

        // Each case sets the title, arrow and progress bar together, so the header always shows
        // one consistent state. Arrow animations start only here, on a state change, not on every
        // move event.
        switch (state) {
            case STATE_PULL://正常状态
                titleView.setText(R.string.pull_to_refresh);
                progressBar.setVisibility(View.INVISIBLE);
                arrowView.setVisibility(View.VISIBLE);
                arrowView.startAnimation(rotateDownAnimation);
                break;
            case STATE_PUSH://松开刷新状态
                titleView.setText(R.string.release_to_refresh);
                progressBar.setVisibility(View.INVISIBLE);
                arrowView.setVisibility(View.VISIBLE);
                arrowView.startAnimation(rotateUpAnimation);
                break;
            case STATE_REFRESHING://正在刷新
                titleView.setText(R.string.refreshing);
                arrowView.clearAnimation();//清除箭头动画
                progressBar.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 当刷新结束后调用此方法
     */
    public void onRefreshComplete(boolean success) {
        // Decides which action to finish from loadingMore. A call made while a load-more runs
        // resets only the footer, and a pull refresh already in progress stays in refreshing
        // state.
        if (!loadingMore) {// 正在下拉刷新
            headerView.setPadding(0, -headerHeight, 0, 0);
            state = STATE_PULL;
            titleView.setText(R.string.pull_to_refresh);
            progressBar.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            if (success) {
                updateTime();
            }
        } else {// 正在加载更多
            footerView.setPadding(0, -footerHeight, 0, 0);
            loadingMore = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                startY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE://移动
                // If no ACTION_DOWN was recorded, the first move becomes the origin, so dy starts
                // at 0 instead of jumping.
                if (startY == -1) {
                    startY = (int) ev.getY();
                }
                // While refreshing, drags do not change the header; the touch still reaches super
                // for normal scrolling.
                if (state == STATE_REFRESHING) //正在刷新时不做处理
                    break;
                int endY = (int) ev.getY();
                int dy = endY - startY;

                int firstVisiblePosition = getFirstVisiblePosition();
                if (dy > 0 && firstVisiblePosition == 0) { //第一个条目被完全展示
                    // Padding follows the finger, offset by the header height. With headerHeight
                    // 100, a 60-pixel drag gives -40, so the header is partly shown and stays in
                    // pull state. A 150-pixel drag gives 50, so it is fully shown with extra space
                    // and switches to push.
                    int headerPad = dy - headerHeight;
                    headerView.setPadding(0, headerPad, 0, 0);//显示

                    // The state checks keep updateHeaderState, and so the arrow animation, from
                    // restarting on every move event within the same state.
                    if (headerPad > 0 && state != STATE_PUSH) {//如果头布局完全展示,并且当前状态不是松开刷新状态
                        state = STATE_PUSH;
                        updateHeaderState();
                    } else if (headerPad < 0 && state != STATE_PULL) {
                        state = STATE_PULL;
                        updateHeaderState();
                    }
                }
                break;
            case MotionEvent.ACTION_UP://抬起
                startY = -1;
                // Releasing in push state starts a refresh and pins the header fully open.
                // Releasing in pull state hides it again. Releasing while refreshing leaves the
                // header as it is.
                if (state == STATE_PUSH) {// 如果当前是松开刷新,进入正在刷新状态
                    state = STATE_REFRESHING;
                    updateHeaderState();

                    headerView.setPadding(0, 0, 0, 0);//完全展示头布局

                    if (this.refreshListener != null) {
                        this.refreshListener.onRefresh();
                    }
                } else if (state == STATE_PULL) {
                    headerView.setPadding(0, -headerHeight, 0, 0);
                }
                break;
            default:
                break;
        }
        // Always passing the event to super keeps normal list scrolling and item clicks working.
        return super.onTouchEvent(ev);
    }

    /**
     * 滑动时调用
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requiring pull state means load-more cannot start during a pull gesture or a pull
        // refresh.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE//空闲态
                && state == STATE_PULL) {//下拉刷新
            int lastVisiblePosition = getLastVisiblePosition();//滑动时停止位置的可见的最后一个条目位置
            //当前条目数大于8 防止未填满整屏时即回调
            if (lastVisiblePosition == getCount() - 1 && lastVisiblePosition > 8
                    && !loadingMore) {
                loadingMore = true;// 标记listiew处于加载更多状态
                footerView.setPadding(0, 0, 0, 0);//显示
                setSelection(getCount() - 1);// 将listview的最后加载更多这个条目显示到下面

                // 触发加载更多的回调
                if (this.refreshListener != null) {
                    this.refreshListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 下拉刷新的监听器
     */
    public interface RefreshListener {
        /**
         * 刷新数据
         */
        void onRefresh();

        /**
         * 加载更多数据
         */
        void onLoadMore();
    }
}
