/*
 * Shows one payment page per asset from the family-list request, as tabs over a sliding pager.
 * onCreate starts three separate requests, for assets, payment models and the purse. Each success
 * handler stores its result in a field and calls refreshPagers, which builds pages only once all
 * three fields are filled, so whichever response arrives last triggers the real build. A failed
 * request swaps the pager and tabs for a no-network view whose button repeats all three requests.
 * The inner adapter reads the shared pagers and assetsList fields, so tab titles line up with
 * pages by index.
 */
package com.rensatra.ics.ui.activity.lifePayment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.netwok.LoadingDialogUtils;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Assets;
import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.PayModel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.impl.LifePaymentView;
import com.rensatra.ics.ui.impl.base.BasePager;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.viewpager.SlideViewPager;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class LifePaymentActivity extends BaseActivity {
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.ll_null_network)
    LinearLayout lLNullNetwork;
    @BindView(R.id.ll_payment_title)
    LinearLayout llPaymentTitle;
    @BindView(R.id.activity_property_pay)
    LinearLayout mRoot;
    /**
     * Created in initView before any request starts; refreshPagers fills it with one page per
     * asset, in the same order as assetsList.
     */
    private List<BasePager> pagers;
    @BindView(R.id.tab_activity_property_pay_title)
    SlidingTabLayout tabPayTitle;
    @BindView(R.id.title_bar)
    TitleBar title;
    private List<Assets> assetsList;
    private PaymentPagerAdapter pagerAdapter;
    @BindView(R.id.vp_payment_item)
    SlideViewPager vpPaymentItem;
    /**
     * Stays null until a purse response parses, and refreshPagers builds no pages while it is
     * null.
     */
    private MyPurse myPurse;
    private List<PayModel> payModels = new ArrayList<>();

    /**
     * Requests the assets for the current site and user id, with the loading dialog shown on
     * subscribe and closed when the stream ends.
     */
    private void loadFamilyList() {
        Map map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("id", UserInfo.userId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_family_list), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> LoadingDialogUtils.show(mContext))
                .doOnTerminate(LoadingDialogUtils::dismiss)
                .subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String response) {
                // The pager and tabs are made visible before parsing, undoing any earlier
                // showNullNetwork even when the parse then yields nothing.
                vpPaymentItem.setVisibility(View.VISIBLE);
                llPaymentTitle.setVisibility(View.VISIBLE);
                lLNullNetwork.setVisibility(View.GONE);
                ListJson json = JsonUtils.parseList(mContext, response, Assets.class, true);
                if (json != null) {
                    // The response is cached under the content-detail URL key, not the family-list
                    // key, for 20 units of whatever DataCache uses.
                    DataCache.getInstance(mContext)
                            .put(getString(R.string.url_get_content_detail), response, 20);
                    if (assetsList != null && assetsList.size() > 0) {
                        assetsList.clear();
                    }
                    // The parsed list replaces the field; if getObjs returns null, refreshPagers
                    // is skipped and the adapter's getPageTitle falls back to an empty string.
                    assetsList = json.getObjs();
                    if (assetsList != null) {
                        refreshPagers();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // One failed request hides the pages, even if the other two requests succeed.
                showNullNetwork();
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Dismisses the dialog on terminate, so it also closes on error.
     */
    private void loadPaymentModels() {
        // Unlike the family list, this query carries only the site id and no user id.
        Map map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_payment_model), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> LoadingDialogUtils.show(mContext))
                .doOnTerminate(LoadingDialogUtils::dismiss)
                .subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String response) {
                ListJson json = JsonUtils.parseList(mContext, response, PayModel.class, true);
                if (json != null) {
                    // Clearing first means a refresh tap or a repeated response does not duplicate
                    // the two fixed entries or the server's models.
                    payModels.clear();
                    // Water and electricity are always listed first
                    PayModel waterModel = new PayModel("\u6c34\u8d39");
                    PayModel electricityModel = new PayModel("\u7535\u8d39");
                    payModels.add(0, waterModel);
                    payModels.add(1, electricityModel);
                    // With three models from the server the list ends with five entries: the two
                    // fixed ones at indexes 0 and 1, then the server's in their order.
                    payModels.addAll(json.getObjs());
                    if (payModels != null) {
                        refreshPagers();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showNullNetwork();
            }

            @Override
            public void onComplete() {}
        });
    }

    /** Shows the "no network" view with its refresh button in place of the pages. */
    private void showNullNetwork() {
        vpPaymentItem.setVisibility(View.GONE);
        llPaymentTitle.setVisibility(View.GONE);
        lLNullNetwork.setVisibility(View.VISIBLE);
    }

    private void initTitle() {
        // The title bar keeps its layout default unless a non-empty title extra is present, as
        // start supplies.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("title")) {
            String stringExtra = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(stringExtra)) {
                title.setMiddleText(stringExtra);
            }
        }
    }

    private void initTabLayout() {
        // The tab strip is set to 90 dp tall with a 1 dp indicator, both converted to pixels for
        // this screen.
        ViewUtils.setHeight(tabPayTitle, DensityUtils.dp2px(mContext, 90.0F));
        tabPayTitle.setIndicatorHeight(DensityUtils.dp2px(mContext, 1.0F));
    }

    private void refreshPagers() {
        // Pages are dropped on every call, so while any of the three results is still missing the
        // pager is rebound with no pages rather than with stale ones.
        if (pagers != null && pagers.size() > 0) {
            pagers.clear();
        }
        // Pages are built only once assets, payment models and purse have all arrived
        if (assetsList != null && !payModels.isEmpty() && myPurse != null) {
            vpPaymentItem.setVisibility(View.VISIBLE);
            for (int i = 0; i < assetsList.size(); i++) {
                // Every page shares the same payModels list and purse object; three assets give
                // three new LifePaymentView objects on each call.
                pagers.add(new LifePaymentView(this, assetsList.get(i), payModels, myPurse));
            }
            // Closes the dialog shown in onCreate once pages exist, in addition to the dismiss
            // each request runs when it terminates.
            LoadingDialogUtils.dismiss();
        }
        // A fresh adapter is set even when no pages were built, so the pager and tab strip are
        // always rebound to the current page count, possibly zero.
        pagerAdapter = new PaymentPagerAdapter();
        vpPaymentItem.setAdapter(pagerAdapter);
        tabPayTitle.setViewPager(vpPaymentItem);
    }

    private void initListener() {
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The family list, payment models and purse are all reloaded.
                loadFamilyList();
                loadPaymentModels();
                loadMyPurse();
            }
        });
    }

    /**
     * Builds the launch intent with title and channel_id extras and starts this activity from the
     * given context.
     */
    public static void start(Context context, String title, Long channelId) {
        Intent intent = new Intent(context, LifePaymentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("channel_id", channelId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        initTabLayout();
        initTitle();
        // Both lists exist before onCreate starts any request, since refreshPagers adds to pagers
        // directly.
        pagers = new ArrayList<>();
        assetsList = new ArrayList<>();
    }

    /**
     * Unlike the other two loads, this request shows no dialog of its own; its failure path
     * instead dismisses the one onCreate showed.
     */
    public void loadMyPurse() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(mContext.getString(R.string.url_get_my_purse), map)
                .compose(LifecycleTransformers.bindLifecycle(mContext)).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String response) {
                NormalJson json = JsonUtils.parseNormal(mContext, response, MyPurse.class, true);
                if (json != null) {
                    MyPurse obj = (MyPurse) json.getObj();
                    if (obj != null) {
                        myPurse = obj;
                        refreshPagers();
                    }
                }
                // Catches a null parse or a null object only when no purse was stored before; a
                // purse kept from an earlier call means a later empty response is ignored rather
                // than treated as a failure.
                if (myPurse == null) {
                    // Reuses the failure path with a null throwable, which onFailure does not
                    // read.
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                LoadingDialogUtils.dismiss();
                showNullNetwork();
            }

            @Override
            public void onComplete() {}
        });
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every resource lookup passes through ScreenAdapter.adapt with 750 before the resources
        // are returned.
        ScreenAdapter.adapt(resources, 750);
        return resources;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_life_payment);
        ButterKnife.bind(this);
        initView();
        // Shown here as well as on each request's subscribe; it closes when those requests
        // terminate, on purse failure, or in refreshPagers once pages are built.
        LoadingDialogUtils.show(mContext);
        // The three loads run at the same time and may finish in any order; refreshPagers waits
        // until all three results are in.
        loadFamilyList();
        loadPaymentModels();
        loadMyPurse();
        // The listener is attached after the first loads start; the button is only reachable once
        // showNullNetwork has revealed it.
        initListener();
    }

    /** Back from paying a bill: the homes' totals and the wallet are loaded again. */
    @Override
    protected void onRestart() {
        // Payment models are kept from the first load and are not requested again here.
        super.onRestart();
        loadFamilyList();
        loadMyPurse();
    }

    public class PaymentPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup group, int position, Object object) {
            group.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The count follows pagers, which stays empty until all three loads have succeeded.
            return pagers == null ? 0 : pagers.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read from assetsList at the same index as pagers, which holds because
            // refreshPagers builds one page per asset in order.
            return assetsList == null ? "" : assetsList.get(position).getAssetsName();
        }

        @Override
        public Object instantiateItem(ViewGroup group, int position) {
            View view;
            // The page's root view is added to the container before initData fills it, and
            // initData runs again each time the pager re-creates a page it had destroyed.
            if (pagers != null && pagers.size() > 0) {
                BasePager pager = pagers.get(position);
                view = pager.rootView;
                group.addView(view);
                pager.initData();
            } else {
                view = null;
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by their root view, which instantiateItem returns as the key
            // object.
            return view == object;
        }
    }
}
