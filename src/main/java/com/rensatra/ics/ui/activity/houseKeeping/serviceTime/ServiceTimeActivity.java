/*
 * Shows a week of service dates as tabs, each holding a ServiceTimeView page of time slots, and
 * records the chosen date in ICSApplication. onCreate binds the views, then runs initView, then
 * loadTimes, and only then installs listeners. The setupPages call inside initView still finds
 * tabTitles null and does nothing, so pages are built only once loadTimes gets labels from
 * ServiceTimeHelper; a null label list switches the screen to the no-data panel. Page changes turn
 * the pager position into a date label and store it, while the pages themselves store the chosen
 * time.
 */
package com.rensatra.ics.ui.activity.houseKeeping.serviceTime;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.ICSApplication;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ServiceTimeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.stl_exercise_community_center_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.vp_exercise_community_center)
    ViewPager vpCenter;
    @BindView(R.id.btn_select_time)
    Button btnSelectTime;
    @BindView(R.id.ll_null_network)
    LinearLayout lLNullNetwork;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_common)
    ImageView tvLoadError;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    /**
     * Week labels from ServiceTimeHelper; null before loadTimes runs, and also when the helper
     * returns null, in which case the adapter reports zero pages.
     */
    private List<String> tabTitles;
    /**
     * Pages in tab order; the adapter and onPageSelected index this list by pager position, so it
     * must hold one entry per label.
     */
    private ArrayList<BaseView> pageViews = new ArrayList<>();
    private ServiceTimePagerAdapter pagerAdapter;

    /**
     * Runs at start-up and again from the refresh button; each successful run calls setupPages,
     * which appends pages to pageViews.
     */
    private void loadTimes() {
        tabTitles = ServiceTimeHelper.getWeekLabelsXingqi();
        if (tabTitles != null) {
            vpCenter.setVisibility(View.VISIBLE);
            stlTab.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            setupPages();
        }else{
            showNoData();
        }
    }
    private void showNoData(){
        vpCenter.setVisibility(View.GONE);
        stlTab.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
        tvCommon.setText(R.string.housekeeping_null);
        tvLoadError.setImageResource(R.mipmap.null_house_keeping);
    }
    /**
     * Adjusts the right-hand view of the inherited titleBar; skipped when the base activity has no
     * title bar.
     */
    private void styleTitleBar() {
        if (titleBar != null) {
            titleBar.setRightViewPadding(0, 0, 0, 0);
            titleBar.setRighViewMargin(0, 0, DensityUtils.dp2px(context, 26), 0);
            titleBar.setRightImageHeight(DensityUtils.dp2px(context, 36));
            titleBar.setRightImageWidth(DensityUtils.dp2px(context, 36));
        }
    }

    private void setupTabLayout() {
        styleTitleBar();
        ViewUtils.setHeight(stlTab, DensityUtils.dp2px(context, 114));
        stlTab.setIndicatorWidth(50);
    }


    /**
     * Adds one ServiceTimeView per label. The adapter is set before the pager is handed to the tab
     * layout, because the tab layout takes its tab count and titles from the pager's adapter.
     */
    private void setupPages() {
        if (tabTitles != null) {
            for (int i = 0; i < tabTitles.size(); i++) {
                pageViews.add(new ServiceTimeView(this));
            }
            pagerAdapter = new ServiceTimePagerAdapter();
            vpCenter.setAdapter(pagerAdapter);
            stlTab.setViewPager(vpCenter);
        }
    }

    private void setListeners() {
        vpCenter.addOnPageChangeListener(this);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTimes();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_time);
        ButterKnife.bind(this);
        ViewHelper.setup(this);
        initView();
        loadTimes();
        setListeners();
    }

    @Override
    protected void initView() {
        super.initView();
        setupTabLayout();
        setupPages();
    }

    /**
     * Fires repeatedly while a page is dragged, so the stored service date follows the reported
     * position and can change before a page settles.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        String weekLabel = ServiceTimeHelper.getDateLabel(position);
        ICSApplication.setServiceDate(weekLabel);
    }

    /**
     * Stores the date for the settled page and lets that page set up its grid again through
     * onShow.
     */
    @Override
    public void onPageSelected(int position) {
        String weekLabel = ServiceTimeHelper.getDateLabel(position);
        ICSApplication.setServiceDate(weekLabel);
        pageViews.get(position).onShow();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Marks the button red and closes the screen. It reads no selection itself and relies on what
     * the pager and pages already stored in ICSApplication.
     */
    public void sendTime(View view) {
        btnSelectTime.setTextColor(Color.RED);
        this.finish();

    }

    /**
     * Serves the prebuilt views in pageViews instead of creating pages on demand, so a page
     * removed by destroyItem can be added back later.
     */
    class ServiceTimePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if(tabTitles==null)
                return 0;
            return tabTitles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        /**
         * Adds the page's root view to the pager and returns that same view as the key, which
         * isViewFromObject matches by identity; onShow then attaches the page's grid.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseView baseView = pageViews.get(position);
            View page = baseView.rootView;
            container.addView(page);
            baseView.onShow();
            return page;
        }
    }
}
