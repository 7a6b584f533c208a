/*
 * Hosts five MultiOrderFragment pages in a ViewPager linked to a sliding tab strip, each page
 * filtered by the tabCodes entry at its index. onCreate binds the views, then initTitleBar sizes
 * the tab strip, builds the pages and selects the tab given by the index extra, and then the
 * listeners are wired. The title bar's right view and the search method both open
 * OrderSearchActivity.
 */
package com.rensatra.ics.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.OrderSearchActivity;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MyMultiOrderActivity extends BaseActivity implements OnTabSelectListener,
        ViewPager.OnPageChangeListener {
    @BindView(R.id.tl_activity_my_order_title)
    SlidingTabLayout mTlActivityMyOrderTitle;
    @BindView(R.id.vp_activity_my_order_content)
    ViewPager mVpActivityMyOrderContent;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * tabNames and tabCodes pair up by index, so both arrays must keep the same length and order.
     */
    String[] tabNames = new String[]{"全部", "待付款", "进行中", "已完成", "待评价"};
    /**
     * Each tab's filter in MultiOrderFragment's status codes (order, payment and shipping status
     * digits; a 0 digit matches any, 0 lists all).
     */
    int[] tabCodes = new int[]{0, 110, 200, 300, 322};
    private List<String> tabTitles;
    private MultiOrderPagerAdapter pagerAdapter;

    /**
     * 设置标签栏高度和指示器高度
     */
    private void unlockScreenOrientation() {
        // Sets the tab strip to 80 dp tall and the indicator to 1 dp, each converted to pixels for
        // the screen density.
        ViewUtils.setHeight(mTlActivityMyOrderTitle, DensityUtils.dp2px(activity, 80.0F));
        mTlActivityMyOrderTitle.setIndicatorHeight(DensityUtils.dp2px(activity, 1.0F));
    }

    /**
     * 设置标签、页面和标题栏右侧图标的监听
     */
    private void isWindowTranslucent() {
        //设置页面监听
        mTlActivityMyOrderTitle.setOnTabSelectListener(this);
        // Tab taps and page swipes both report to this class, which forwards the position to
        // isLightColor.
        mVpActivityMyOrderContent.addOnPageChangeListener(this);

        //右侧图标点击事件监听
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyMultiOrderActivity.this, OrderSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The index extra chooses the starting tab; initTitleBar reads it with -1 as the default when
     * it is absent.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, MyMultiOrderActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public void isLightColor(int position) {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        int index = getIntent().getIntExtra("index", -1);
        //填充标题
        unlockScreenOrientation();
        for (int i = 0; i <tabNames.length; i++) {
            MultiOrderFragment fragment = MultiOrderFragment.newInstance(tabNames[i]);
            // Each filter is set before the pager creates the fragment's view, so the first load
            // already uses the right status.
            fragment.setStatusFilter(null, tabCodes[i]);
            fragments.add(fragment);
        }
        tabTitles = new ArrayList<>();
        // Five empty titles, one per page, go to the pager adapter; the visible tab labels come
        // from tabNames through setViewPager.
        for (int i = 0; i <5; i++) {
            tabTitles.add("");
        }
        pagerAdapter = new MultiOrderPagerAdapter(getSupportFragmentManager(), fragments);
        mVpActivityMyOrderContent.setAdapter(pagerAdapter);
        mTlActivityMyOrderTitle.setViewPager(mVpActivityMyOrderContent, tabNames);//设置与viewpager关联，滑动可以切换界面
        mTlActivityMyOrderTitle.setCurrentTab(index);//通过index设置当前所在的界面
        pagerAdapter.setTitles(0, tabTitles);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_multi_order);
        ButterKnife.bind(this);
        initTitleBar();
        isWindowTranslucent();
    }

    @Override
    public void onTabSelect(int position) {
        isLightColor(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        isLightColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 搜索功能
     */
    public void search(View view) {
        // Opens the same search screen as the title bar's right icon.
        startActivity(new Intent(this, OrderSearchActivity.class));
    }
}
