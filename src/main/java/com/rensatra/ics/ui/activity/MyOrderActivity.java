/*
 * Shows orders under four tabs. Each tab is an OrderFragment built from its title and shown in a
 * ViewPager that the sliding tab strip follows. onCreate binds the views and builds the fragments
 * and pager adapter in initView, then attaches the tab and page listeners. From then on, tapping a
 * tab and swiping a page both reach selectTab. The search action opens OrderSearchActivity.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.OrderPagerAdapter;
import com.rensatra.ics.ui.fragment.OrderFragment;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    /**
     * Both the fragments and the tabs are built from this array, so its order fixes the order of
     * both.
     */
    String[] titles = {"全部", "待发货", "待收货", "待评价"};
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tl_activity_my_order_title)
    SlidingTabLayout mTlActivityMyOrderTitle;
    @BindView(R.id.vp_activity_my_order_content)
    ViewPager mVpActivityMyOrderContent;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Count labels handed to the pager adapter through setTitles. initView fills it with empty
     * strings.
     */
    private List<String> tabCounts;
    private OrderPagerAdapter pagerAdapter;

    private void setupTabLayout() {
        // 调整滑动标签的尺寸
        ViewUtils.setHeight(mTlActivityMyOrderTitle, DensityUtils.dp2px(mActivity, 80));
        // 调整滑动条高度
        mTlActivityMyOrderTitle.setIndicatorHeight(DensityUtils.dp2px(mActivity, 1));
    }

    private void bindTabListeners() {
        // 绑定标签被选中的监听
        mTlActivityMyOrderTitle.setOnTabSelectListener(this);
        // 绑定pager滑动事件
        mVpActivityMyOrderContent.addOnPageChangeListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setupTabLayout();
        // One fragment per title, in the same index order as the tabs.
        for (int i = 0; i < titles.length; i++) {
            fragments.add(OrderFragment.newInstance(titles[i]));
        }
        // 初始化默认值
        tabCounts = new ArrayList<>();
        // Empty strings are the starting labels, passed to setTitles with index 0 just below.
        for (int i = 0; i < 5; i++) {
            tabCounts.add("");
        }
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments);
        mVpActivityMyOrderContent.setAdapter(pagerAdapter);
        // Gets the same titles array the fragments were built from, so the tab labels line up with
        // the pages.
        mTlActivityMyOrderTitle.setViewPager(mVpActivityMyOrderContent, titles);
        // 设置默认值
        pagerAdapter.setTitles(0, tabCounts);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void back(View v) {
        // Closes the screen instead of using the base class's back handling.
        finish();
    }

    @Override
    public void onTabSelect(int position) {
        // Tab taps and page swipes (onPageSelected) pass the same position to selectTab.
        selectTab(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    public void selectTab(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Views must be bound before initView wires the pager. The listeners are attached only after
     * the pager and the tab strip are connected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        initView();
        bindTabListeners();
    }

    public void search(View v) {
        startActivity(new Intent(this, OrderSearchActivity.class));
    }
}
