/*
 * Shows a pager of payment pages: either one page per family asset fetched from the server for a
 * chosen payment type, or a single car page when the activity runs in parking mode. onCreate binds
 * the views and lets initData create empty lists and an adapter. It then either reads the
 * "payModel" extra and calls loadAssets, or reads the "parking" extra and calls refreshPages
 * directly. A successful load swaps in the new asset list and calls refreshPages, which rebuilds
 * pageViews and attaches a fresh adapter to the pager and the tab strip. EventBus events flag a
 * reload for onResume or reload the visible page, and the title bar's right button toggles select
 * mode.
 */
package com.rensatra.ics.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.Assets;
import com.rensatra.ics.domain.HelpContent;
import com.rensatra.ics.domain.PayModel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.PayMessageEvent;
import com.rensatra.ics.eventBus.PropertyPayedEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.addCar.AddCarActivity;
import com.rensatra.ics.ui.impl.HelpContentPopup;
import com.rensatra.ics.ui.impl.MultiOtherPayView;
import com.rensatra.ics.ui.impl.MyCarsView;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.viewpager.SlideViewPager;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 家庭在线缴费、走停车缴费
 */
@SuppressLint("WrongConstant")
public class OtherPayFeeActivity extends BaseActivity {
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.ll_null_network)
    LinearLayout lLNullNetwork;
    @BindView(R.id.ll_payment_title)
    LinearLayout llPaymentTitle;
    @BindView(R.id.add)
    FrameLayout flAdd;
    @BindView(R.id.title_bar)
    TitleBar title;
    @BindView(R.id.iv_help)
    ImageView mIvHelp;
    @BindView(R.id.activity_property_pay)
    LinearLayout mRoot;
    @BindView(R.id.btn_activity_property_pay_add_payment)
    ImageButton btnPayment;
    @BindView(R.id.tab_activity_property_pay_title)
    SlidingTabLayout tabPayTitle;
    @BindView(R.id.vp_payment_item)
    SlideViewPager vpPaymentItem;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;

    /**
     * One BaseView per pager position, read directly by PagePagerAdapter; outside parking mode
     * index i corresponds to assets index i, which getPageTitle relies on.
     */
    private List<BaseView> pageViews;
    /**
     * Family list from the server; getPageTitle indexes it by pager position, so it has to stay
     * aligned with pageViews.
     */
    private List<Assets> assets;
    private PagePagerAdapter pagerAdapter;

    private HelpContentPopup helpDialog;
    private boolean parkingMode;  //是否为停车缴费
    private boolean selectMode;  //是否处于选择模式
    /**
     * Taken from the "payModel" extra and left null on the parking path; it is passed to every
     * MultiOtherPayView and its name is placed in the help text.
     */
    private PayModel payModel;
    /**
     * Set from PayMessageEvent, and onResume reloads only while it is true, then clears it.
     */
    private boolean payUpdated;  //是否有数据更新

    /**
     * Requests the family list for the current site and user; the lifecycle transformer ties the
     * request to this activity. Success shows the pager and title strip and hides the network
     * error view, while failure does the reverse so the refresh button is reachable.
     */
    private void loadAssets() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("id", UserInfo.userId);
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_family_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String jsonData) {
                        vpPaymentItem.setVisibility(View.VISIBLE);
                        llPaymentTitle.setVisibility(View.VISIBLE);
                        lLNullNetwork.setVisibility(View.GONE);
                        // When parsing yields null, the views are still made visible but the
                        // previous pages are left in place.
                        ListJson listJson = JsonUtils.parseListJson(context, jsonData, Assets.class, true);
                        if (listJson != null) {
                            DataCache.getInstance(context).put(getString(R.string.url_get_content_detail), jsonData, 20);
                            // The old list is emptied and then replaced by the parsed list's
                            // reference rather than refilled.
                            if (assets != null && assets.size() > 0) {
                                assets.clear();
                            }
                            assets = listJson.getObjs();
                            refreshPages();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        vpPaymentItem.setVisibility(View.GONE);
                        llPaymentTitle.setVisibility(View.GONE);
                        lLNullNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sizes are given in dp and converted with DensityUtils.dp2px before being applied, so the tab
     * strip, add button and help icon keep their physical size across screen densities.
     */
    private void adjustViewSizes() {
        ViewUtils.setHeight(tabPayTitle, DensityUtils.dp2px(context, 90.0F));
        tabPayTitle.setIndicatorHeight(DensityUtils.dp2px(context, 1.0F));
        ViewUtils.setWidth(btnPayment, DensityUtils.dp2px(context, 43.0F));
        ViewUtils.setHeight(btnPayment, DensityUtils.dp2px(context, 43.0F));
        ViewUtils.setMargins(btnPayment, DensityUtils.dp2px(context, 5.0F), 0, DensityUtils.dp2px(context, 46.0F), 0);
        ViewUtils.setHeight(mIvHelp, DensityUtils.dp2px(context, 46.0F));
        ViewUtils.setWidth(mIvHelp, DensityUtils.dp2px(context, 46.0F));
        mIvHelp.setPadding(DensityUtils.dp2px(context, 10.0F), DensityUtils.dp2px(context, 10.0F), DensityUtils.dp2px(context, 10.0F), DensityUtils.dp2px(context, 10.0F));
    }

    /**
     * Rebuilds pageViews from scratch: parking mode gets one MyCarsView; otherwise each asset gets
     * a MultiOtherPayView, and an empty or null asset list shows the no-family view instead.
     * Depends on initData having created pageViews.
     */
    private void refreshPages() {
        if (pageViews != null && pageViews.size() > 0) {
            pageViews.clear();
        }
        if (parkingMode) {
            vpPaymentItem.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            pageViews.add(new MyCarsView(this));
        } else {
            if (assets != null && assets.size() > 0) {
                vpPaymentItem.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
                for (int i = 0; i < assets.size(); i++) {
                    pageViews.add(new MultiOtherPayView(this, assets.get(i), payModel));
                }
            } else if (assets == null || assets.size() == 0) {
                vpPaymentItem.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                tvCommon.setText(R.string.families_null);
                ivCommon.setImageResource(R.mipmap.no_account);
            }
        }
        // A new adapter is set instead of notifying the old one, and setViewPager makes the tab
        // strip read the page titles again.
        pagerAdapter = new PagePagerAdapter();
        vpPaymentItem.setAdapter(pagerAdapter);
        tabPayTitle.setViewPager(vpPaymentItem);
    }

    /**
     * The "+" button opens the add-family screen normally and the add-car screen in parking mode.
     */
    private void bindListeners() {
        flAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!parkingMode) {
                    ActivityNavigator.startActivity(context, getString(R.string.add_family), AddOrDeleteFamilyActivity.class);
                } else {
                    ActivityNavigator.startActivity(context, AddCarActivity.class);
                }
            }
        });
        //加载失败时点击刷新按钮
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAssets();
            }
        });
        // The help popup text is built at click time for the current mode; with no payModel the
        // fee name is replaced by an empty string.
        mIvHelp.setOnClickListener(view -> {
            List<HelpContent> helpContentList = new ArrayList<>();
            if (!parkingMode) {
                helpContentList.add(new HelpContent("+", "点击“+”添加家庭信息，可以查看待缴" + (payModel == null ? "" : payModel.getName()) + "并在线缴费，添加多个家庭还能为亲戚朋友缴费。"));
            } else {
                helpContentList.add(new HelpContent("+", "点击“+”添加车辆信息，可以绑定一张停车卡并在线缴纳停车费，停车卡信息可在首页查看，一张卡对应一辆车。"));
            }
            helpDialog = new HelpContentPopup(helpContentList, context);
            helpDialog.show();
        });
        title.setRightViewOnClickListener(this :: right);
    }

    /**
     * Flips select mode, swaps the right text between cancel and "选择", and passes the new mode
     * only to the visible page, and only when that page is a MultiOtherPayView. The index check
     * covers an empty pageViews, for example before any assets have loaded.
     */
    public void right(View view) {
        selectMode = !selectMode;
        titleBar.setRightText(selectMode ? getString(R.string.cancel) : "选择");
        int pageIndex = vpPaymentItem.getCurrentItem();
        if (pageIndex < pageViews.size()) {
            BaseView pageView = pageViews.get(pageIndex);
            if (pageView instanceof MultiOtherPayView) {
                MultiOtherPayView multiOtherPayView = (MultiOtherPayView) pageView;
                multiOtherPayView.setEditMode(selectMode);
            }
        }
        updateModeViews(selectMode);
    }

    /**
     * While selecting, swiping is off and tabs are hidden so the page being edited cannot change.
     * The add button is hidden while selecting.
     */
    private void updateModeViews(boolean mode) {
        vpPaymentItem.setScrollEnabled(!mode);
        if (mode) {
            tabPayTitle.setVisibility(View.GONE);
        } else {
            tabPayTitle.setVisibility(View.VISIBLE);
        }
        flAdd.setVisibility(mode ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets up empty lists and an adapter so the pager is valid with zero pages before any data
     * arrives.
     */
    @Override
    protected void initData() {
        super.initData();
        adjustViewSizes();
        pageViews = new ArrayList<>();
        assets = new ArrayList<>();
        pagerAdapter = new PagePagerAdapter();
        vpPaymentItem.setAdapter(pagerAdapter);
        tabPayTitle.setViewPager(vpPaymentItem);
    }

    /**
     * Views must be bound before initTitleBar and initData, because both touch bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_pay);
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        // PayCostSelectActivity's click handler always puts this extra, so screens opened from
        // there take the family path.
        if (getIntent().hasExtra("payModel")) {
            payModel = (PayModel) getIntent().getSerializableExtra("payModel");
            if (!TextUtils.isEmpty(payModel.getName())) {
                title.setMiddleText(payModel.getName());
            }
            title.setRightText("选择");
            title.setRightTextColor(getResources().getColor(R.color.black));
            loadAssets();
        } else {
            // Parking mode is on only when the "parking" extra is a non-empty string.
            parkingMode = !TextUtils.isEmpty(getIntent().getStringExtra("parking"));
            if (parkingMode) {
                title.setMiddleText("停车费");
            }
            refreshPages();
        }
        bindListeners();
        // Registration happens last, after the views and listeners exist, and onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helpDialog != null && helpDialog.isShowing()) {
            helpDialog.hide();
            helpDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads only the visible page, and only when that page is a MultiOtherPayView.
     */
    @Subscribe
    public void onPropertyPayedEvent(PropertyPayedEvent event) {
        if (event == null) return;
        int currentIndex = vpPaymentItem.getCurrentItem();
        BaseView pageView = pageViews.get(currentIndex);
        if (pageView instanceof MultiOtherPayView) {
            ((MultiOtherPayView) pageView).reload();
        }
    }

    /**
     * Each page's view is the BaseView's own view. instantiateItem adds it and calls load, so load
     * runs again whenever the pager re-creates a page it had destroyed.
     */
    public class PagePagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Parking mode has a single page, so a fixed title is returned.
            if (parkingMode) {
                return "我的车辆";
            }
            return assets == null ? "" : assets.get(position).getAssetsName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = null;
            if (pageViews != null && pageViews.size() > 0) {
                BaseView pageView = pageViews.get(position);
                rootView = pageView.view;
                container.addView(pageView.view);
                pageView.load();
            }
            return rootView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == o;
        }
    }

    /**
     * After a reload the tab strip is sent back to the first page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (payUpdated) {
            payUpdated = false;
            if (!parkingMode) {
                loadAssets();
            } else {
                refreshPages();
            }
            tabPayTitle.setCurrentTab(0);
        }
    }

    @Subscribe
    public void setMessage(PayMessageEvent event) {
        // The event can also clear the flag when it reports no update.
        this.payUpdated = event.isUpdate();
    }
}
