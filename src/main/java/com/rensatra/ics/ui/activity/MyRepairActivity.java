/*
 * Shows repair records in four tabs, and each tab is backed by a MyRepairView whose rootView the
 * pager adapter attaches when the ViewPager asks for that page. initViews builds the titles and
 * one view per title, sets the adapter and links the SlidingTabLayout to the ViewPager. Building
 * or selecting a page calls that view's onShow. An ErrorEvalEvent received over EventBus sets a
 * flag, and while it is set each onResume calls onShow again on the current page. onCreate binds
 * the views before initViews, because initViews uses the bound tab layout and pager.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.eventBus.ErrorEvalEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.impl.MyRepairView;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyRepairActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.tl_title)
    SlidingTabLayout mTlTitle;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    //标记是否需刷新
    boolean refreshPending = false;

    private RepairPagerAdapter pagerAdapter;
    List<String> tabTitles = new ArrayList<>();
    /**
     * Holds one page per entry in tabTitles, in the same order, so a pager position indexes both
     * lists.
     */
    private ArrayList<BaseView> repairPages = new ArrayList<>();

    /**
     * 初始化tablayout
     */
    private void initTabLayout() {
        // Converts 80dp to pixels for the tab strip height and 1dp for the indicator, so both
        // scale with screen density.
        ViewUtils.setHeight(mTlTitle, DensityUtils.dp2px(context, 80f));
        mTlTitle.setIndicatorHeight(DensityUtils.dp2px(context, 1f));
    }

    /**
     * 绑定tab和pager的事件
     */
    private void bindTabAndPageListeners() {

        // Runs after initViews, so the adapter and tab link already exist. The tab callbacks are
        // empty, and page changes reach onPageSelected.
        mTlTitle.setOnTabSelectListener(this);

        //绑定vp的事件
        mVpContent.addOnPageChangeListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        initTabLayout();

        //初始化列表tab

        tabTitles.add("全部 ");
        tabTitles.add("处理中");
        tabTitles.add("已完成");
        tabTitles.add("已评价");
        pagerAdapter = new RepairPagerAdapter();
        for (int i = 0; i < tabTitles.size(); i++) {

            // Maps the tab position to the index given to MyRepairView: 0 stays 0, 1 becomes 2, 2
            // becomes 3 and 3 becomes 4, so 1 is never passed. For example, the "处理中" tab at
            // position 1 gets MyRepairView(2, this).
            int index = i;

            switch (index) {
                case 1:
                    index = 2;
                    break;
                case 2:
                    index = 3;
                    break;
                case 3:
                    index = 4;
                    break;
            }

            MyRepairView repairView = new MyRepairView(index, this);
            repairPages.add(repairView);
        }
        // The adapter is set only after repairPages is filled, because instantiateItem reads
        // repairPages by position. The tab layout is linked after that, so it takes its tabs from
        // the adapter that is already in place.
        mVpContent.setAdapter(pagerAdapter);
        mTlTitle.setViewPager(mVpContent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.activity_my_repair);

        // Views are bound after setContentView and before initViews. EventBus registration here is
        // paired with unregister in onDestroy.
        ButterKnife.bind(MyRepairActivity.this);
        
        EventBus.getDefault().register(this);
        initViews();
        bindTabAndPageListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The cast holds because initViews adds only MyRepairView instances. Position i matches
        // the list index, since the page count equals tabTitles.size().
        MyRepairView repairView = (MyRepairView) repairPages.get(i);
        repairView.onShow();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    class RepairPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count follows tabTitles, which has the same length as repairPages.
            return tabTitles == null ? 0 : tabTitles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page is keyed by its root view itself, because instantiateItem returns that
            // view as the key object.
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseView repairView = repairPages.get(position);
            View view = repairView.rootView;
            // onShow also runs when a page is created, so pages the ViewPager builds ahead of
            // time, next to the visible one, load as well as the selected one.
            container.addView(view);
            repairView.onShow();
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed. The BaseView stays in repairPages, so the same rootView is
            // added again when the page comes back.
            container.removeView((View) object);
        }
    }

    @Subscribe
    public void update(ErrorEvalEvent event) {
        if (event != null) {
            // Any non-null ErrorEvalEvent marks the screen for reload. The event's contents are
            // not read.
            refreshPending = true;
        }
    }

    /**
     * Activity 又重新显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        if (refreshPending) {
            // getCurrentItem indexes repairPages directly, so only the visible page is reloaded.
            repairPages.get(mVpContent.getCurrentItem()).onShow();
        }

    }
}
