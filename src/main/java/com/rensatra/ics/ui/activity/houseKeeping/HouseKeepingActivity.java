/*
 * Lists housekeeping products in a tabbed ViewPager, with one page per product type fetched from
 * the server, and shows a delivery-fee hint above them. onCreate binds the views, then sends two
 * form requests that carry siteId and modelId. One request stores the delivery-fee settings in
 * ShopCartManager and sets the hint. The other fills productTypes and has setupPages build a
 * matching HouseKeepingView for each type. The pager adapter counts productTypes but takes its
 * views from pages, so the two lists must keep the same length and order, and a failed request
 * swaps the pager for a network-error panel.
 */
package com.rensatra.ics.ui.activity.houseKeeping;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.utils.common.DeviceUtils;
import com.rensatra.ics.domain.ProductType;
import com.rensatra.ics.domain.TransFeeInfo;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.netwok.LoadingDialogUtils;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.shop.ShopCartManager;
import com.rensatra.ics.ui.impl.page.CollectionPage;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Registers itself as the ViewPager's page listener in bindListeners, so a page can load its data
 * when selected.
 */
public class HouseKeepingActivity extends BaseActivity implements ViewPager.OnPageChangeListener
{
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.iv_common)
    ImageView tvLoadError;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.stl_exercise_community_center_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.vp_exercise_community_center)
    ViewPager vpCenter;
    @BindView(R.id.ll_null_network)
    LinearLayout lLNullNetwork;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.tv_delivery_fee_hint)
    TextView mTvDeliveryFeeHint;

    /**
     * Holds the page for each product type at the same index as productTypes. setupPages clears
     * and refills it.
     */
    private ArrayList<CollectionPage> pages = new ArrayList<>();

    /**
     * Starts as an empty list and is replaced on each successful load. getCount and the tab titles
     * read it.
     */
    private List<ProductType> productTypes;

    private HouseKeepingPagerAdapter pagerAdapter;

    @Override
    protected void initView()
    {
        super.initView();
        initTitleBar();
        // Set before onCreate starts the requests, so the adapter and setupPages see a list rather
        // than null until data arrives.
        productTypes = new ArrayList<>();
        ViewHelper.adjust(mTvDeliveryFeeHint);
    }

    private void bindListeners()
    {
        // Page changes reach onPageSelected below.
        vpCenter.addOnPageChangeListener(this);
        btnRefresh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Retries only the product-type request; the delivery-fee hint is not fetched
                // again.
                loadProductTypes();
            }
        });
    }

    /**
     * Runs as the doOnTerminate action, after either success or failure. The throws clause matches
     * the RxJava Action signature.
     */
    final void finishLoading() throws Exception {
        hideLoading();
    }

    protected void initTitleBar()
    {
        setTitleBarStyle();
        // The tab strip height is fixed at 80dp, converted to pixels for the screen density.
        ViewUtils.setHeight(stlTab, DensityUtils.dp2px(mContext, 80.0F));
    }

    private void setTitleBarStyle()
    {
        if (titleBar != null)
        {
            // The right view loses its padding and gets a 26dp right margin and a 36dp square
            // image, each converted from dp to pixels.
            titleBar.setRightViewPadding(0, 0, 0, 0);
            titleBar.setRighViewMargin(0, 0, DensityUtils.dp2px(mContext, 26.0F), 0);
            titleBar.setRightImageHeight(DensityUtils.dp2px(mContext, 36.0F));
            titleBar.setRightImageWidth(DensityUtils.dp2px(mContext, 36.0F));
        }
    }

    private void loadProductTypes()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("modelId", DeviceUtils.getModelId());
        // The request is bound to the activity lifecycle through mContext. The loading dialog
        // opens on subscribe, and finishLoading runs when the stream ends.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                       .postForm(getString(R.string.url_product_type_list), map)
                       .compose(LifecycleTransformers.bindLifecycle(mContext))
                       .doOnSubscribe(this::showLoadingDialog)
                       .doOnTerminate(this::finishLoading)
                       .subscribe(new ResponseObserver<ResponseBody>()
                       {
                           @Override
                           public void onSuccess(String result)
                           {
                               // Pager and tabs are shown again and the error panel hidden, which
                               // undoes an earlier showNetworkError once a refresh succeeds.
                               vpCenter.setVisibility(View.VISIBLE);
                               stlTab.setVisibility(View.VISIBLE);
                               lLNullNetwork.setVisibility(View.GONE);
                               ListJson<ProductType> listJson =
                                       JsonUtils.parseList(mContext, result, ProductType.class, true);
                               // A null parse result or null objs shows the no-data panel. An
                               // empty but non-null list goes to setupPages instead and yields
                               // zero pages.
                               if (listJson != null)
                               {
                                   if (listJson.getObjs() != null)
                                   {
                                       // Replaces the list; setupPages rebuilds pages to match it,
                                       // also on a second success, for example after a refresh.
                                       productTypes = listJson.getObjs();
                                       setupPages();
                                   }
                                   else
                                   {
                                       showNoData();
                                   }
                               }
                               else
                               {
                                   showNoData();
                               }
                           }

                           @Override
                           public void onFailure(Throwable e)
                           {
                               // Any failure hides the pager and tabs and offers the refresh
                               // button.
                               showNetworkError();
                           }

                           @Override
                           public void onComplete() {

                           }
                       });
    }

    /**
     * Also hides the delivery-fee hint, so the error panel stands alone.
     */
    private void showNetworkError()
    {
        vpCenter.setVisibility(View.GONE);
        lLNullNetwork.setVisibility(View.VISIBLE);
        stlTab.setVisibility(View.GONE);
        mTvDeliveryFeeHint.setVisibility(View.GONE);
    }

    /**
     * Puts the housekeeping text and image into the shared empty-state panel; the fee hint is left
     * as it is.
     */
    private void showNoData()
    {
        vpCenter.setVisibility(View.GONE);
        stlTab.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
        tvCommon.setText(R.string.housekeeping_null);
        tvLoadError.setImageResource(R.mipmap.null_house_keeping);
    }

    /**
     * Loads the delivery-fee settings into ShopCartManager, where the order form reads them. The
     * hint shows the memo only when delivery is available and the status flag is set; otherwise
     * it stays hidden.
     */
    private void loadTransFee()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("modelId", DeviceUtils.getModelId());
        // Unlike loadProductTypes, this binds the lifecycle to the activity itself, shows loading
        // through startLoading, and does nothing when the stream ends.
        RetrofitProvider.getInstance()
                       .getRetrofit()
                       .create(ApiService.class)
                       .postForm(getString(R.string.url_get_trans_fee), params)
                       .compose(LifecycleTransformers.bindLifecycle(this))
                       .doOnSubscribe(this::startLoading)
                       .doOnTerminate(() -> {
                       })
                       .subscribe(new ResponseObserver<ResponseBody>()
                       {
                           @Override
                           public void onSuccess(String result)
                           {
                               NormalJson<TransFeeInfo> json =
                                       JsonUtils.parseObject(mContext, result,
                                               TransFeeInfo.class, true);
                               if (json != null)
                               {
                                   TransFeeInfo obj = json.getObj();
                                   // The parsed object is stored even when it is null, replacing
                                   // any earlier value in ShopCartManager.
                                   ShopCartManager.getInstance().setSecondTransFee(obj);
                                   // For example, deliveryable true with status false skips this
                                   // block, and the hint is hidden.
                                   if (obj != null && obj.isDeliveryable() && obj.isStatus())
                                   {
                                       mTvDeliveryFeeHint.setText(obj.getMemo());
                                       mTvDeliveryFeeHint.setVisibility(View.VISIBLE);
                                       // Returning here skips the hide below. The hide runs for a
                                       // null json, a null object, or either flag false.
                                       return;
                                   }
                               }
                               mTvDeliveryFeeHint.setVisibility(View.GONE);

                           }

                           @Override
                           public void onFailure(Throwable e)
                           {

                               // A failed fee request shows the same network-error panel, which
                               // hides the pager even when the product types loaded.
                               showNetworkError();
                           }

                           @Override
                           public void onComplete()
                           {

                           }
                       });
    }

    /**
     * Has the Consumer shape that doOnSubscribe needs; the Disposable is not used.
     */
    private void startLoading(Disposable disposable) throws Exception {
        showLoading();
    }

    /**
     * Used by loadProductTypes. It shows the dialog through LoadingDialogUtils rather than through
     * showLoading.
     */
    final void showLoadingDialog(Disposable disposable) throws Exception {
        LoadingDialogUtils.show(mContext);
    }


    /**
     * Rebuilds every page from productTypes, passing true only for index 0, then sets a new
     * adapter and rebinds the tab strip so the tabs match. For types A, B and C it makes three
     * pages titled A, B and C, and only the first is flagged true.
     */
    private void setupPages()
    {
        if (productTypes != null)
        {
            pages.clear();
            for (int i = 0; i < productTypes.size(); i++)
            {
                if (i == 0)
                {
                    pages.add(new HouseKeepingView(mContext, productTypes.get(i).getId(), true));
                }
                else
                {
                    pages.add(new HouseKeepingView(mContext, productTypes.get(i).getId(), false));
                }
            }
            pagerAdapter = new HouseKeepingPagerAdapter();
            vpCenter.setAdapter(pagerAdapter);
            stlTab.setViewPager(vpCenter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_keeping);
        // Views must be bound before the title, initView and the listeners touch them.
        ButterKnife.bind(this);
        // The middle title changes only when a non-empty title extra is passed; otherwise the
        // layout's title stays.
        if (getIntent().hasExtra("title"))
        {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title))
            {
                titleBar.setMiddleText(title);
            }
        }
        initView();
        bindListeners();
        // Both requests start together, and each one's result is handled on its own.
        loadTransFee();
        loadProductTypes();
    }

    /**
     * Page views come from pages, which setupPages builds beforehand, so pages are reused rather
     * than created here.
     */
    class HouseKeepingPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return productTypes == null ? 0 : productTypes.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // ViewPager also instantiates neighbouring pages, so loadData can run for a page
            // before it is selected. It runs again each time the page is added back after
            // destroyItem.
            CollectionPage collectionPage = pages.get(position);
            View mCurrentView = collectionPage.rootView;
            container.addView(mCurrentView);
            collectionPage.loadData();
            return mCurrentView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the page's root view as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // SlidingTabLayout uses these names as tab labels after setViewPager.
            return productTypes.get(position).getName();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Only detaches the view; the page stays in pages and can be added again later.
            container.removeView((View) object);
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Loads the selected page's data, on top of the loads that instantiateItem triggers.
        pages.get(i).loadData();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
