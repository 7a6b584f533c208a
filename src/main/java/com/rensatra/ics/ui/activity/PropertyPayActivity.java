/*
 * Shows payment pages in a swipeable pager under a tab strip: one vehicle page for parking fees,
 * or one property-payment page per family asset fetched from the server. onCreate picks the mode
 * from the intent. A "payModel" extra loads the family list over the network; otherwise any
 * non-empty "parking" extra selects parking mode. In both cases refreshPages rebuilds the
 * pageViews list that PayPagerAdapter reads. EventBus events drive updates: PayMessageEvent marks
 * a reload for the next onResume, and PropertyPayedEvent refreshes the page on screen, while the
 * title bar's right action toggles select mode.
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

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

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
import com.rensatra.ics.ui.impl.MyCarsView;
import com.rensatra.ics.ui.impl.PropertyMultiPayView;
import com.rensatra.ics.ui.impl.HelpContentPopup;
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
 * In family mode pageViews and assetsList run in parallel: page i is built from asset i, and the
 * adapter takes tab i's title from assetsList by the same index.
 */
@SuppressLint("WrongConstant")
public class PropertyPayActivity extends BaseActivity {

    @BindView(R.id.activity_property_pay)
    LinearLayout mRoot;
    @BindView(R.id.title_bar)
    TitleBar title;
    @BindView(R.id.ll_payment_title)
    LinearLayout llPaymentTitle;
    @BindView(R.id.tab_activity_property_pay_title)
    SlidingTabLayout tabPayTitle;
    @BindView(R.id.iv_help)
    ImageView mIvHelp;
    @BindView(R.id.btn_activity_property_pay_add_payment)
    ImageButton btnPayment;
    @BindView(R.id.vp_payment_item)
    SlideViewPager vpPaymentItem;
    @BindView(R.id.add)
    FrameLayout flAdd;
    @BindView(R.id.ll_null_network)
    LinearLayout lLNullNetwork;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;

    private HelpContentPopup helpDialog;

    /**
     * Set only in onCreate, and only when no payModel extra is present. It decides the page type,
     * tab titles, the add button's target and the help text.
     */
    private boolean parking;//是否查车辆停车缴费信息

    /**
     * Pages in pager order. getCount and instantiateItem read this list, so it must be rebuilt
     * before a new adapter is set.
     */
    private List<BaseView> pageViews;
    private List<Assets> assetsList;
    private PayPagerAdapter pagerAdapter;
    /**
     * Flipped by right(); true while the current page is in edit mode.
     */
    private boolean selecting;

    /**
     * Converts fixed dp sizes to pixels for the device density, e.g. a 90dp tab strip and a 43dp
     * square add button.
     */
    private void adjustSizes() {
        ViewUtils.setHeight(tabPayTitle, DensityUtils.dp2px(mContext, 90.0F));
        tabPayTitle.setIndicatorHeight(DensityUtils.dp2px(mContext, 1.0F));
        ViewUtils.setWidth(btnPayment, DensityUtils.dp2px(mContext, 43.0F));
        ViewUtils.setHeight(btnPayment, DensityUtils.dp2px(mContext, 43.0F));
        ViewUtils.setMargins(btnPayment, DensityUtils.dp2px(mContext, 5.0F), 0, DensityUtils.dp2px(mContext, 46.0F), 0);

        ViewUtils.setHeight(mIvHelp, DensityUtils.dp2px(mContext, 46.0F));
        ViewUtils.setWidth(mIvHelp, DensityUtils.dp2px(mContext, 46.0F));
        mIvHelp.setPadding(DensityUtils.dp2px(mContext, 10.0F), DensityUtils.dp2px(mContext, 10.0F), DensityUtils.dp2px(mContext, 10.0F),
                DensityUtils.dp2px(mContext, 10.0F));
    }

    /**
     * Rebuilds the pages for the current mode. With no assets in family mode the pager is hidden
     * and the families_null message shown, and the adapter then reports zero pages.
     */
    private void refreshPages() {
        // Clears in place so the adapter keeps reading the same list object.
        if (pageViews != null && pageViews.size() > 0) {
            pageViews.clear();
        }
        if (parking) {
            vpPaymentItem.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            pageViews.add(new MyCarsView(PropertyPayActivity.this));
        } else {
            if (assetsList != null && assetsList.size() > 0) {
                vpPaymentItem.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
                for (int i = 0; i < assetsList.size(); i++) {
                    pageViews.add(new PropertyMultiPayView(PropertyPayActivity.this, assetsList.get(i), payModel));
                }
            } else {
                if (assetsList == null || assetsList.size() == 0) {
                    vpPaymentItem.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                    tvCommon.setText(R.string.families_null);
                    ivCommon.setImageResource(R.mipmap.no_account);
                }
            }
        }

        // A new adapter is set and the tab strip re-attached so tabs are regenerated from the new
        // page count and titles.
        pagerAdapter = new PayPagerAdapter();
        vpPaymentItem.setAdapter(pagerAdapter);
        tabPayTitle.setViewPager(vpPaymentItem);

    }

    private void bindListeners() {
        // Opens the add-family screen in family mode, or the add-car screen in parking mode.
        flAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!parking) {
                    ActivityNavigator.startActivity(mContext, getString(R.string.add_family), AddOrDeleteFamilyActivity.class);
                } else {
                    ActivityNavigator.startActivity(mContext, AddCarActivity.class);
                }
            }
        });
        // Retry button of the network-failure layout; it reloads the family list.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFamilyList();
            }
        });
        // The family help text includes payModel's name, left out when no payModel was supplied.
        mIvHelp.setOnClickListener(v -> {
            List<HelpContent> helpContents = new ArrayList<>();
            if (!parking) {
                helpContents.add(new HelpContent("+", "点击“+”添加家庭信息，可以查看待缴" + (payModel == null ? "" : payModel.getName()) + "并在线缴费，添加多个家庭还能为亲戚朋友缴费。"));
            } else {
                helpContents.add(new HelpContent("+", "点击“+”添加车辆信息，可以绑定一张停车卡并在线缴纳停车费，停车卡信息可在首页查看，一张卡对应一辆车。"));
            }
            helpDialog = new HelpContentPopup(helpContents, mContext);
            helpDialog.show();
        });
        title.setRightViewOnClickListener(view -> right(view));
    }

    /**
     * Select mode locks swiping and hides the tabs so the selection stays on one page; the add
     * button is hidden while selecting.
     */
    private void applySelectMode(boolean select) {
        vpPaymentItem.setSlideEnabled(!select);
        if (select) {
            tabPayTitle.setVisibility(View.GONE);
        } else {
            tabPayTitle.setVisibility(View.VISIBLE);
        }
        flAdd.setVisibility(select ? View.GONE : View.VISIBLE);
    }

    /**
     * Null unless the intent carries the extra; every family page is built with it.
     */
    private PayModel payModel;

    @Override
    protected void initViews() {
        super.initViews();
        adjustSizes();
        // Lists exist before the first adapter is attached, so it starts with zero pages.
        pageViews = new ArrayList<>();
        assetsList = new ArrayList<>();
        pagerAdapter = new PayPagerAdapter();
        vpPaymentItem.setAdapter(pagerAdapter);
        tabPayTitle.setViewPager(vpPaymentItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_pay);
        ButterKnife.bind(this);
        initTitleBar();
        initViews();
        // A payModel extra means family mode, and parking stays false; the title shows the model's
        // name when it has one.
        if (getIntent().hasExtra("payModel")) {
            payModel = (PayModel) getIntent().getSerializableExtra("payModel");
            if (!TextUtils.isEmpty(payModel.getName())) {
                title.setMiddleText(payModel.getName());
            }
            // "选择" means "Select"; right() swaps it with the cancel string while selecting.
            title.setRightText("选择");
            title.setRightTextColor(getResources().getColor(R.color.black));
            loadFamilyList();
        } else {
            // Any non-empty value turns parking on; the pages are built locally without a request.
            parking = !TextUtils.isEmpty(getIntent().getStringExtra("parking"));
            if(parking) {
                title.setMiddleText("停车费");
            }
            refreshPages();
        }
        bindListeners();
        // Registered after the views and listeners exist, so subscriber methods can use them;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a popup still showing is hidden; the reference is dropped with it.
        if (helpDialog != null && helpDialog.isShowing()) {
            helpDialog.hide();
            helpDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPropertyPayedEvent(PropertyPayedEvent event) {
        if (event != null) {
            // Acts on the page at the pager's current position. Only family pages refresh, and the
            // car page ignores the event.
            BaseView baseView = pageViews.get(vpPaymentItem.getCurrentItem());
            if (baseView instanceof PropertyMultiPayView) {
                ((PropertyMultiPayView) baseView).refresh();
            }
        }
    }

    /**
     * Set from PayMessageEvent and read on the next onResume.
     */
    private boolean needRefresh;

    @Override
    protected void onResume() {
        super.onResume();
        // An update event sets needRefresh; it is reset here, so only the next resume reloads.
        if (needRefresh) {
            needRefresh = false;
            if (!parking) {
                loadFamilyList();
            } else {
                refreshPages();
            }
            // After a reload the first tab is selected, since the old position may no longer
            // exist.
            tabPayTitle.setCurrentTab(0);
        }
    }

    /**
     * Fetches the user's families for the current site; the progress dialog closes on
     * completion or on error.
     */
    private void loadFamilyList() {
        // Both query values come from static UserInfo fields, so the user and site must already be
        // set.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("siteId", UserInfo.siteId);
        paramsMap.put("id", UserInfo.userId);
        // The request is bound to this activity's lifecycle. The progress dialog opens on
        // subscribe, and doOnTerminate closes it whether the call succeeds or fails.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(getString(R.string.url_get_family_list), paramsMap).compose(LifecycleTransformers.bindLifecycle(this)).doOnSubscribe(disposable -> {
            PrettyProgressDialog.showDialog(mContext);
        }).doOnTerminate(() -> {
            PrettyProgressDialog.close();
        }).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String json) {
                // Success undoes the failure layout from an earlier attempt before parsing.
                vpPaymentItem.setVisibility(View.VISIBLE);
                llPaymentTitle.setVisibility(View.VISIBLE);
                lLNullNetwork.setVisibility(View.GONE);
                // If parsing yields null, nothing below runs and the previous pages stay.
                ListJson<Assets> result = JsonUtils.parseListJson(mContext, json, Assets.class, true);
                if (result != null) {
                    // The raw response is stored in DataCache under the url_get_content_detail
                    // string as key.
                    DataCache.getInstance(mContext).put(getString(R.string.url_get_content_detail), json, 20);
                    if (assetsList != null) {
                        if (assetsList.size() > 0) {
                            assetsList.clear();
                        }
                    }
                    // The parsed list replaces the field, and refreshPages builds one page per
                    // entry.
                    assetsList = result.getObjs();
                    refreshPages();
                }
            }

            @Override
            public void onFailure(Throwable e) {//网络异常

                // Hides the pager and tab title and shows the network-failure layout, whose
                // refresh button retries.
                vpPaymentItem.setVisibility(View.GONE);
                llPaymentTitle.setVisibility(View.GONE);
                lLNullNetwork.setVisibility(View.VISIBLE);

            }
        });
    }

    @Subscribe
    public void setMessage(PayMessageEvent event) {
        // The latest event wins: an event with update false clears an earlier pending reload.
        needRefresh = event.isUpdate();
    }

    /**
     * 选择功能
     */
    public void right(View v) {
        // Each call flips the mode, so a second tap cancels: false to true shows cancel, true to
        // false restores "选择".
        selecting = !selecting;
        mTitleBar.setRightText(selecting ? getString(R.string.cancel) : "选择");
        int currentIndex = vpPaymentItem.getCurrentItem();
        // Guards an empty pager, e.g. no assets, where index 0 is not in pageViews.
        if (currentIndex < pageViews.size()) {
            BaseView pageView = pageViews.get(currentIndex);
            if (pageView instanceof PropertyMultiPayView) {
                ((PropertyMultiPayView) pageView).setEditMode(selecting);
            }
        }
        // Swiping and tabs are locked too, so edit mode stays on the page it was set on.
        applySelectMode(selecting);
    }

    /**
     * Serves pageViews to the pager, with the View of each BaseView as the page object.
     */
    public class PayPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page's View itself, so identity is enough.
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (parking) {
                // "我的车辆" means "My vehicles", the title of the single parking page.
                return "我的车辆";
            } else {
                // Tab title for family page i is the name of asset i.
                return assetsList == null ? "" : assetsList.get(position).getAssetsName();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View adapterView = null;
            // With no pages null is returned; a zero count keeps the pager from asking.
            if (pageViews != null && pageViews.size() > 0) {
                BaseView baseView = (BaseView) pageViews.get(position);
                // The BaseView's own view is reused. initData runs each time the pager
                // instantiates the page, so a page rebuilt after leaving the screen reloads its
                // data.
                adapterView = baseView.view;
                container.addView(adapterView);
                baseView.initData();
            }
            return adapterView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view, the object instantiateItem returned, from the pager.
            container.removeView((View) object);
        }
    }
}
