/*
 * Shows the user's collections as a tabbed pager, with one page per product type fetched for the
 * current site and device model. initViews empties the type list, starts the request and builds an
 * empty set of tabs straight away. A successful response stores the types and rebuilds the pages,
 * the adapter and the tab strip. A failure shows a network panel whose refresh button repeats the
 * request, and an unparseable response or one without objs shows a no-data panel. Each page loads
 * its data when the pager creates it and again when its tab is selected.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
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
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.netwok.LoadingDialogUtils;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.impl.CollectionView;
import com.rensatra.ics.ui.impl.page.CollectionPage;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class MyCollectionsActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tl_title)
    SlidingTabLayout stlTab;
    @BindView(R.id.vp_content)
    ViewPager vpCenter;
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
     * Source of the tab titles and the page count. initViews resets it to an empty list and the
     * parsed response replaces it.
     */
    private List<ProductType> productTypes;
    /**
     * Pages are rebuilt on each setupTabs call, and pager position i reads collectionPages.get(i).
     */
    private ArrayList<CollectionPage> collectionPages = new ArrayList<>();
    private ProductTypePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collections);
        ButterKnife.bind(this);
        initViews();
        setListeners();
    }

    @Override
    protected void onRestart() {
        // Returning to this screen reruns initViews, so the types are requested again and the tabs
        // and pages are rebuilt from the new response.
        initViews();
        super.onRestart();
    }

    /**
     * Called both when the response cannot be parsed and when it has no objs. It hides the pager
     * and tabs and shows the no-data panel with the collection text and image.
     */
    private void showEmptyState() {
        vpCenter.setVisibility(View.GONE);
        stlTab.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
        tvCommon.setText(R.string.collection_null);
        tvLoadError.setImageResource(R.mipmap.null_house_keeping);
    }

    private void loadProductTypes() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        // The request is filtered by site and by the model id that DeviceUtils returns.
        params.put("modelId", DeviceUtils.getModelId());
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_product_type_list), params)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(disposable -> LoadingDialogUtils.showLoading(context))
                .doOnTerminate(() -> LoadingDialogUtils.dismissLoading())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        // Any successful response first restores the pager and tabs and hides the
                        // network panel; showEmptyState may hide them again.
                        vpCenter.setVisibility(View.VISIBLE);
                        stlTab.setVisibility(View.VISIBLE);
                        lLNullNetwork.setVisibility(View.GONE);
                        ListJson<ProductType> types = JsonUtils.parseList(context, json, ProductType.class, true);
                        if (types != null) {
                            if (types.getObjs() != null) {
                                productTypes = types.getObjs();
                                setupTabs();
                            } else {
                                showEmptyState();
                            }
                        } else {
                            showEmptyState();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure swaps the pager for the network-error panel, whose refresh
                        // button reruns loadProductTypes.
                        vpCenter.setVisibility(View.GONE);
                        stlTab.setVisibility(View.GONE);
                        lLNullNetwork.setVisibility(View.VISIBLE);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setListeners() {
        vpCenter.addOnPageChangeListener(this);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadProductTypes();
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Selecting a tab asks its page to load its data, on top of the load done when the pager
        // instantiates that page.
        collectionPages.get(i).initData();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    protected void initTitleBar() {
        configureTitleBar();
        // The tab strip height is fixed at 80 dp after the title bar is adjusted.
        ViewUtils.setHeight(stlTab,
                DensityUtils.dp2px(context, 80));
    }

    private void configureTitleBar() {
        // baseTitleBar may be null, and then the right-side styling is skipped.
        if (baseTitleBar != null) {
            baseTitleBar.setRightViewPadding(0, 0, 0, 0);
            baseTitleBar.setRighViewMargin(0, 0,
                    DensityUtils.dp2px(context, 26), 0);
            baseTitleBar
                    .setRightImageHeight(DensityUtils.dp2px(context, 36));
            baseTitleBar.setRightImageWidth(DensityUtils.dp2px(context, 36));
        }
    }

    class ProductTypePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page's root view is the pager key: it is added to the container and returned.
            // That is why isViewFromObject compares identity and destroyItem casts the object back
            // to a View.
            CollectionPage page = collectionPages.get(position);
            View view = page.rootView;
            container.addView(view);
            page.initData();
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return productTypes.get(position).getName();
        }

        @Override
        public int getCount() {
            // The count follows productTypes; after each setupTabs rebuild, collectionPages has
            // the same size, so positions index both lists.
            return productTypes == null ? 0 : productTypes.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Discards the old pages and builds one CollectionView per product type id, passing true only
     * for the first. A new adapter and tab binding follow, so the tab strip picks up the new
     * titles.
     */
    private void setupTabs() {
        if (productTypes != null) {
            collectionPages.clear();
            for (int i = 0; i < productTypes.size(); ++i) {
                if (i == 0) collectionPages.add(new CollectionView(context,
                        productTypes.get(i).getId(), true));
                else collectionPages.add(new CollectionView(context,
                        productTypes.get(i).getId(), false));
            }
            pagerAdapter = new ProductTypePagerAdapter();
            vpCenter.setAdapter(pagerAdapter);
            stlTab.setViewPager(vpCenter);
        }
    }

    @Override
    protected void initViews() {
        // Order matters here. productTypes is emptied before the request starts, and setupTabs
        // runs at once with that empty list. The pager therefore shows zero pages until the
        // response arrives and calls setupTabs again.
        super.initViews();
        initTitleBar();
        productTypes = new ArrayList<>();
        loadProductTypes();
        setupTabs();
    }
}
