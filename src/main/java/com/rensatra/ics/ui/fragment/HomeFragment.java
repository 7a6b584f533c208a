/*
 * Drives the home screen of the app: a title bar naming the current site, a carousel of ads, a
 * grid of service entries, a rolling announcement strip, three side ads, swipeable access and
 * parking pages, and a free-parking-space label. Each section is filled by its own server request,
 * keyed by UserInfo.siteId, and updates only its own views. A pull-to-refresh fires the same
 * requests and counts their callbacks, so the spinner closes only after all counted requests have
 * answered. Broadcasts and EventBus events only set flags or swap drawables; the flags are
 * consumed later, in initUserFriendly or onResume. Choosing a different site in the picker
 * rewrites UserInfo and the stored preferences, then reloads every section.
 */
package com.rensatra.ics.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.cache.ChannelCache;
import com.rensatra.ics.utils.common.DeviceUtils;
import com.rensatra.ics.common.LoginNavigator;
import com.rensatra.ics.database.AppSkin;
import com.rensatra.ics.domain.Access;
import com.rensatra.ics.domain.Advertisement;
import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.OperateItem;
import com.rensatra.ics.domain.ParkingLot;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.HeadLineEvent;
import com.rensatra.ics.eventBus.HomeCarAccessEvent;
import com.rensatra.ics.eventBus.HomeParkAccessEvent;
import com.rensatra.ics.eventBus.RefreshCarEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.netwok.LoadingDialogUtils;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.AdvertiseActivity;
import com.rensatra.ics.ui.activity.AnnouncementActivity;
import com.rensatra.ics.ui.activity.Error.ErrorSubmitActivity;
import com.rensatra.ics.ui.activity.ExerciseCenterActivity;
import com.rensatra.ics.ui.activity.LocationActivity;
import com.rensatra.ics.ui.activity.PayCostSelectActivity;
import com.rensatra.ics.ui.activity.SelectorMessageTypeActivity;
import com.rensatra.ics.ui.activity.contentDetail.ContentDetailActivity;
import com.rensatra.ics.ui.activity.houseKeeping.HouseKeepingActivity;
import com.rensatra.ics.ui.activity.shop.SupermarketActivity;
import com.rensatra.ics.ui.adapter.AdAdapter;
import com.rensatra.ics.ui.adapter.OperateAdapter;
import com.rensatra.ics.ui.impl.AccessView;
import com.rensatra.ics.ui.impl.ParkingView;
import com.rensatra.ics.ui.impl.page.CollectionPage;
import com.rensatra.ics.ui.view.recyclerView.layoutManager.ScrollGridLayoutManager;
import com.rensatra.ics.ui.view.viewpager.BasePagerAdapter;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 首页
 */
@SuppressLint("WrongConstant")
public class HomeFragment extends BasisFragment implements View.OnClickListener {
    @BindView(R.id.tb_fragment_home_title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.img_fragment_home_local)
    ImageView imgHomeLocal;
    @BindView(R.id.img_select_community)
    ImageView imgSelectCommunity;
    @BindView(R.id.rpv_fragment_main)
    RollPagerView rpvCarouse;
    @BindView(R.id.gv_fragment_home_operate)
    RecyclerView gvOperate;
    @BindView(R.id.iv_headline)
    ImageView ivHeadline;

    @BindView(R.id.rpv_fragment_main_headline)
    RollPagerView rpvHeadline;
    @BindView(R.id.ll_fragment_home_headline)
    LinearLayout llHeadline;

    @BindView(R.id.tv_title_headline)
    TextView tvTitleHeadline;
    @BindView(R.id.fragment_home_title_name)
    LinearLayout llTitleName;

    @BindView(R.id.tv_fragment_home_title_user_friendly)
    TextView tvTitleUserFriendly;
    @BindView(R.id.vp_fragment_home_user_friendly)
    ViewPager vpUserFriendly;
    @BindView(R.id.rl_right_top)
    RelativeLayout rlRightTop;
    @BindView(R.id.tv_right_top_title)
    TextView tvRightTopTitle;
    @BindView(R.id.tv_right_top_content)
    TextView tvRightTopContent;
    @BindView(R.id.iv_right_top_ad)
    ImageView ivRightTopAd;
    @BindView(R.id.rl_right_bottom)
    RelativeLayout rlRightBottom;
    @BindView(R.id.iv_right_bottom_ad)
    ImageView ivRightBottomAd;
    @BindView(R.id.tv_right_bottom_content)
    TextView tvRightBottomContent;
    @BindView(R.id.tv_right_bottom_title)
    TextView tvRightBottomTitle;
    @BindView(R.id.iv_left_ad)
    ImageView ivLeftAd;

    /**
     * Shown by most failure callbacks and hidden by the carousel, operate and access success
     * callbacks. Tapping it opens the system settings and sets reloadOnStart.
     */
    @BindView(R.id.rl_null_network)
    RelativeLayout rlNullNetwork;

    /**
     * Pull-down only: initViews turns off load-more and gives the bottom zero height.
     */
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Starts true and is set to false by the first pull-to-refresh.
     */
    private boolean autoRefreshFlag = true;

    /**
     * finishRefreshIfDone counts callbacks only while this is true, so loads started outside a
     * pull are not counted.
     */
    private boolean refreshing = false; // 本次刷新开始标志

    private Context context;
    private View rootView;
    /**
     * Fragment fields outlive the view, so onCreateView can run several times on one instance.
     * This flag limits list creation, the EventBus registration, the built-in grid items and the
     * receiver registration to the first run.
     */
    private boolean firstLaunch = true;
    private TextView titleText;
    private OperateAdapter operateAdapter;

    @BindView(R.id.tv_parking_count)
    TextView parkingCount;
    /**
     * Holds the eight built-in entries from buildOperateItems and is passed to the OperateAdapter
     * constructor.
     */
    private List<OperateItem> operateItems;
    /**
     * Holds the server's entries. They are handed to the adapter through setItems and scanned by
     * registerModelIds.
     */
    private List<OperateItem> remoteOperateItems;
    /**
     * Headline pages are read from this list, and onItemClick uses the page position as an index
     * into it.
     */
    private List<Content> headlineContents;
    private List<Channel> channels;
    private Drawable parkingDrawable;
    /**
     * Used as the background for every access page and every parking page that
     * refreshAccessAndParkingViews builds.
     */
    private Drawable carAccessDrawable;
    private Drawable[] bannerDrawables;
    private AdAdapter carouselAdapter;
    private HeadlinePagerAdapter headlineAdapter;
    private AccessPagerAdapter pageAdapter;
    /**
     * Rebuilt from accessList and carList by refreshAccessAndParkingViews and read by
     * AccessPagerAdapter. Access pages come first, then parking pages.
     */
    private List<CollectionPage> pageViews;
    private List<Access> accessList;
    private List<BasisFragment> fragmentList;
    private List<Car> carList;
    private List<Advertisement> carouselAds;
    private Advertisement leftAd;
    private Advertisement rightBottomAd;
    private Advertisement rightTopAd;
    /**
     * Index 0 tracks the channel request and index 1 the carousel request. Each is false while its
     * request is in flight and true once it has answered, whether it succeeded or failed.
     */
    private boolean[] loadingFlags = new boolean[3];
    /**
     * Set when the no-network panel sends the user to the settings screen. onStart reloads once
     * the fragment becomes visible again.
     */
    private boolean reloadOnStart = false;

    // 管理异步操作完成的数量
    private int pendingCallbacks = 0;
    // 记录刷新开始时间
    private long lastRefreshTime;

    /**
     * doOnSubscribe hook for loadRightTopAd. Its signature matches an RxJava Consumer of
     * Disposable, and it shows the loading dialog as soon as the request is subscribed.
     */
    private void showNetworkWaitOnSubscribe(Disposable disposable) throws Exception {
        LoadingDialogUtils.showLoading(context);
    }

    /**
     * Scans server-provided operate items for the supermarket and domestic-service entries and
     * stores the modelId from their query string in DeviceUtils. When the query has no modelId,
     * the current value is kept. The setter runs only when the id actually changes.
     */
    private void registerModelIds(List<OperateItem> items) {
        // Example: a path of "communitySupermarket?modelId=15" yields the query value "15", which
        // becomes the Long 15. A non-numeric modelId makes Long.valueOf throw
        // NumberFormatException.
        for (OperateItem item : items) {
            // 检测是否是小区超市
            if (item.getAndroidPath().startsWith("communitySupermarket")) {
                String url = item.getAndroidPath();
                Long modelId = DeviceUtils.communitySupermarketModelId;

                if (StringUtils.isNotEmpty(url)) {
                    String modelIdStr = Uri.parse(url).getQueryParameter("modelId");
                    if (!TextUtils.isEmpty(modelIdStr)) {
                        modelId = Long.valueOf(modelIdStr);
                    }
                    if (!modelId.equals(DeviceUtils.communitySupermarketModelId)) {
                        DeviceUtils.setCommunitySupermarketModelId(modelId);
                    }
                }
            }

            // 检测是否是家政服务
            if (item.getAndroidPath().startsWith("domesticService")) {
                String url = item.getAndroidPath();
                Long modelId = DeviceUtils.domesticServiceModelId;

                if (StringUtils.isNotEmpty(url)) {
                    String modelIdStr = Uri.parse(url).getQueryParameter("modelId");
                    if (!TextUtils.isEmpty(modelIdStr)) {
                        modelId = Long.valueOf(modelIdStr);
                    }
                    if (!modelId.equals(DeviceUtils.domesticServiceModelId)) {
                        DeviceUtils.setDomesticServiceModelId(modelId);
                    }
                }
            }
        }
    }

    /**
     * doOnSubscribe hook for loadAnnouncements.
     */
    final void showNetworkWaitOnHeadline(Disposable disposable) throws Exception {
        LoadingDialogUtils.showLoading(context);
    }

    /**
     * Called directly by the channel and carousel callbacks, which have no doOnTerminate hook to
     * close the dialog.
     */
    private void dismissNetworkDialog() {
        LoadingDialogUtils.dismissLoading();
    }

    /**
     * Each call records one finished request for the pull-to-refresh in progress. When the ninth
     * arrives, the spinner is closed and the counter is reset. Any call made while refreshing is
     * true counts, whichever request made it.
     */
    private void finishRefreshIfDone() {
        // 在刷新中
        if (refreshing) {
            pendingCallbacks++;
            // Nine callbacks are expected: the three side ads, channels, carousel, operate items,
            // access list and car list are started by onRefresh, and the announcement request is
            // chained from the channel success path. On channel failure no announcement request
            // starts, so the channel failure path reports for it as well.
            if (pendingCallbacks < 9) { // 0.announcement 1.channel, 2.leftAd, 3.rightBottomAd, 4.rightTopAd, 5.operate, 6.access, 7.parking, 8.carousel
                return;
            }

            // 异步请求完成，统一刷新界面
            if (System.currentTimeMillis() - lastRefreshTime < 1500) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500); // 加个停顿
            } else {
                refreshLayout.finishRefreshing();
            }

            // 复位
            refreshing = false;
            pendingCallbacks = 0;
        }
    }

    /**
     * Rebuilds every page of the access and parking pager from the current lists, then installs a
     * new adapter so the ViewPager drops its old pages. When both lists are null, one placeholder
     * AccessView with no drawable is shown. When only one list is null, or a list is empty, only
     * the pages from the non-empty list are shown. Example: an empty accessList with a null
     * carList leaves zero pages.
     */
    private void refreshAccessAndParkingViews() {
        pageViews.clear();

        if (accessList == null && carList == null) {
            pageViews.add(new AccessView(getActivity(), null));
        } else {
            if (accessList != null && accessList.size() > 0) {
                for (Access access : accessList) {
                    // Null entries from the parsed list are skipped, so the page count can be
                    // lower than the list size.
                    if (access != null) {
                        AccessView accessView = new AccessView(getActivity(), carAccessDrawable);
                        accessView.setAccess(access);
                        pageViews.add(accessView);
                    }
                }
            }

            if (carList != null && carList.size() > 0) {
                for (Car car : carList) {
                    if (car != null) {
                        ParkingView parkingView = new ParkingView(getActivity(), carAccessDrawable);
                        parkingView.setCar(car);
                        pageViews.add(parkingView);
                    }
                }
            }
        }

        // A new adapter is set each time rather than reusing pageAdapter, because setting it
        // forces the ViewPager to instantiate every page again from pageViews.
        pageAdapter = new AccessPagerAdapter();
        vpUserFriendly.setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Detaches rootView from any parent it already has, so that it can be returned from
     * onCreateView and attached again.
     */
    private void removeFromParent() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /**
     * Chooses the screen by the prefix of the item's androidPath. The payCost, eMaintenance,
     * communitySupermarket and domesticService entries send users who are not recognised to the
     * login screen. The announcement and activityCenter entries open without that check. Any other
     * path shows an "item building" toast, but only when the tapped view is visible.
     */
    private void onOperateItemClick(View view, int position, OperateItem operateItem) {
        if (operateItem.getAndroidPath().startsWith("payCost")) {
            // 跳转物业缴费
            if (!UserInfo.recognised) {
                LoginNavigator.navigate(context);
            } else {
                PayCostSelectActivity.start(context, operateItem.getName(), operateItem.getId());
            }
        } else if (operateItem.getAndroidPath().startsWith("eMaintenance")) {
            // 报修建议
            if (!UserInfo.recognised) {
                LoginNavigator.navigate(context);
            } else {
                Intent errorSubmitIntent = new Intent(context, ErrorSubmitActivity.class);
                errorSubmitIntent.putExtra("title", operateItem.getName());
                context.startActivity(errorSubmitIntent);
            }
        } else if (operateItem.getAndroidPath().startsWith("communitySupermarket")) {
            if (!UserInfo.recognised) {
                LoginNavigator.navigate(context);
            } else {
                Intent supermarketActivity = new Intent(context, SupermarketActivity.class);
                supermarketActivity.putExtra("title", operateItem.getName());
                startActivity(supermarketActivity);
            }
        } else if (operateItem.getAndroidPath().startsWith("domesticService")) {
            if (!UserInfo.recognised) {
                LoginNavigator.navigate(context);
            } else {
                Intent housekeepingActivity = new Intent(context, HouseKeepingActivity.class);
                housekeepingActivity.putExtra("title", operateItem.getName());
                startActivity(housekeepingActivity);
            }
        } else if (operateItem.getAndroidPath().startsWith("announcement")) {
            Intent announcementIntent = new Intent(context, AnnouncementActivity.class);
            // The announcement channel must match the path exactly. If channels is empty or has no
            // match, the activity starts without the channel_id and title extras.
            if (channels != null && channels.size() > 0) {
                for (Channel channel : channels) {
                    // 根据路径找栏目
                    if (TextUtils.equals(channel.getPath(), "announcement")) {
                        announcementIntent.putExtra("channel_id", channel.getId());
                        announcementIntent.putExtra("title", operateItem.getName());
                        break;
                    }
                }
            }
            startActivity(announcementIntent);
        } else if (operateItem.getAndroidPath().startsWith("activityCenter")) {
            // 跳转到活动中心
            Intent intentActivity = new Intent(context, ExerciseCenterActivity.class);
            if (channels != null && channels.size() > 0) {
                for (Channel channel : channels) {
                    // 根据路径找栏目
                    if (channel.getPath().startsWith("activityCenter")) {
                        intentActivity.putExtra("channel_id", channel.getId());
                        intentActivity.putExtra("channel", channel);
                        intentActivity.putExtra("title", operateItem.getName());
                        break;
                    }
                }
            }
            startActivity(intentActivity);
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                showResToastShort(R.string.item_building);
            }
        }
    }

    /**
     * Wires the grid, title, ad, no-network and pull-to-refresh listeners. It runs on every view
     * creation, because ButterKnife binds new view objects each time.
     */
    private void setupListeners() {
        operateAdapter.setOnItemClickListener(new OperateAdapter.OperateItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, OperateItem operateItem) {
                onOperateItemClick(view, position, operateItem);
            }
        });

        llTitleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectorMessageTypeActivity.class);
                intent.putExtra("type", "site");
                intent.putExtra("site_id", UserInfo.siteId);
                // Request code 34 is the site picker, and onActivityResult reloads the screen when
                // the user picks a new site.
                startActivityForResult(intent, 34);
            }
        });
        ivLeftAd.setOnClickListener(this);
        rlRightTop.setOnClickListener(this);
        rlRightBottom.setOnClickListener(this);
        rlNullNetwork.setOnClickListener(this);

        // Starts the eight requests counted by finishRefreshIfDone: three side ads, channels
        // (which then start announcements), carousel, operate items, access list and car list.
        // loadParkingCount also runs here but never calls finishRefreshIfDone, so it does not hold
        // the spinner open.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                // 复位异步操作完成统计数
                pendingCallbacks = 0;
                // 拉动刷新，取消自动刷新
                autoRefreshFlag = false;
                // 标记刷新
                refreshing = true;
                // 记录刷新开始时间
                lastRefreshTime = System.currentTimeMillis();
                // 调用刷新接口
                loadSideAds();
                loadChannels();
                loadCarouselAds();
                loadOperateItems();
                loadAccessList();
                loadCarList();
                loadParkingCount();
            }
        });
        imgHomeLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationActivity.start(context);
            }
        });
    }

    /**
     * Set by AccessUpdateReceiver and consumed in initUserFriendly, which runs when the view is
     * created. A broadcast therefore does not reload anything immediately.
     */
    private boolean pendingAccessRefresh;
    private boolean pendingParkingRefresh;

    /**
     * Records which list a broadcast asked to refresh. Actions other than the two registered in
     * onCreateView are ignored.
     */
    private class AccessUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "UPDATE_ACCESS":
                    pendingAccessRefresh = true;
                    break;
                case "UPDATE_PARKING":
                    pendingParkingRefresh = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registered with the hosting activity's context on first launch and unregistered in
     * onDestroy.
     */
    private AccessUpdateReceiver accessReceiver;

    /**
     * Raw bodies of the last applied responses. When a new body equals the stored one, the
     * carousel, announcement and access views are left untouched.
     */
    private String lastCarouselResponse;
    private String lastAnnouncementResponse;
    private String lastAccessResponse;
    /**
     * Counts three callbacks toward a pull-to-refresh, one for each ad slot.
     */
    private void loadSideAds() {
        loadLeftAd();
        loadRightBottomAd();
        loadRightTopAd();
    }

    /**
     * Loads the site's channels, caches each one by path, and only then requests the
     * announcements. That order matters because loadAnnouncements looks up the announcement
     * channel in ChannelCache. If the response does not parse, channels keeps its previous value.
     */
    private void loadChannels() {
        loadingFlags[0] = false;
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_channel_list), map)
                .compose(LifecycleTransformers.bindLifecycle(HomeFragment.this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String content) {
                        ListJson json = JsonUtils.parseList(context, content, Channel.class, false);
                        if (json != null) {
                            // 获取栏目
                            channels = json.getObjs();
                            if (channels != null && channels.size() > 0) {
                                // 按路径缓存栏目
                                for (Channel channel : channels) {
                                    // Later channels with the same path replace earlier ones in
                                    // the cache, assuming ChannelCache.put replaces by key.
                                    ChannelCache.put(channel.getPath(), channel);
                                }
                            }
                        }

                        loadingFlags[0] = true;

                        dismissNetworkDialog();

                        // This runs after the loop above so that ChannelCache already holds this
                        // site's announcement channel when loadAnnouncements reads it.
                        loadAnnouncements();
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadingFlags[0] = true;

                        dismissNetworkDialog();
                        // 公告请求未发起，一并计数
                        finishRefreshIfDone();
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the carousel ads. An unchanged response body is skipped, at most five ads are kept,
     * and autoplay is paused when only one ad remains. A response without a list shows the default
     * banner instead.
     */
    private void loadCarouselAds() {

        loadingFlags[1] = false;

        // 轮播图
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("adSpaceName", "广告版位");
        RetrofitProvider
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_advertisement_list), map)
                .compose(LifecycleTransformers.bindLifecycle(HomeFragment.this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String content) {
                        // Any successful answer hides the no-network panel, even before the body
                        // is parsed.
                        rlNullNetwork.setVisibility(View.GONE);
                        ListJson json = JsonUtils.parseList(context, content, Advertisement.class, false);

                        if (json != null && json.getObjs() != null) {
                            // 返回内容未变化时不重复刷新
                            if (!isSameContent(lastCarouselResponse, content)) {
                                lastCarouselResponse = content;
                                carouselAds = json.getObjs();

                                // Example: with 7 ads returned, the first 5 are copied out, the
                                // list is cleared, and those 5 are added back. Ads 6 and 7 are
                                // dropped.
                                if (carouselAds.size() > 5) {
                                    List<Advertisement> removeData = new ArrayList<>();
                                    for (int i = 0; i < 5; i++) {
                                        removeData.add(carouselAds.get(i));
                                    }
                                    carouselAds.clear();
                                    carouselAds.addAll(removeData);
                                }
                                // With one ad, autoplay is paused. Otherwise it advances every
                                // 3000 ms, with a 500 ms slide animation.
                                if (carouselAds.size() == 1) {
                                    rpvCarouse.pause();
                                } else {
                                    rpvCarouse.setPlayDelay(3000);
                                }
                                rpvCarouse.setAnimationDurtion(500);
                                rpvCarouse.setHintView(new ColorPointHintView(getActivity(), Color.WHITE, Color.parseColor("#C8C8C8")));
                                carouselAdapter.setAds(carouselAds);
                                carouselAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The response did not parse or held no list. The carousel background
                            // falls back to the default banner, and the old ads stay in the
                            // adapter.
                            rpvCarouse.setBackgroundResource(R.mipmap.banner_default);
                        }

                        loadingFlags[1] = true;

                        dismissNetworkDialog();
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadingFlags[1] = true;

                        // A failure shows the no-network panel and puts the default banner behind
                        // the carousel.
                        rlNullNetwork.setVisibility(View.VISIBLE);
                        rpvCarouse.setBackgroundResource(R.mipmap.banner_default);

                        dismissNetworkDialog();
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the announcement strip's content for the current site. The channel id comes from
     * ChannelCache, with a fixed fallback id when no announcement channel is cached. Counts one
     * pull-to-refresh callback, whether it succeeds or fails.
     */
    private void loadAnnouncements() {
        Channel channel = ChannelCache.get("announcement");

        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        if (channel == null) {
            map.put("channelId", "2");
        } else {
            map.put("channelId", channel.getId());
        }
        map.put("channelOption", "1");
        RetrofitProvider
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_get_content_list), map)
                .compose(LifecycleTransformers.bindLifecycle(HomeFragment.this))
                .doOnSubscribe(this::showNetworkWaitOnHeadline)
                .doOnTerminate(LoadingDialogUtils::dismissLoading)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String content) {
                        // Identical bodies are skipped entirely, including the cache write and the
                        // notify.
                        if (!isSameContent(lastAnnouncementResponse, content)) {

                            ListJson json = JsonUtils.parseList(context, content, Content.class, false);
                            lastAnnouncementResponse = content;

                            // 缓存
                            DataCache.getInstance(context).put(getString(R.string.url_get_content_list), content, 20 * 60);

                            if (json != null) {
                                headlineContents = json.getObjs();
                                // The adapter reads headlineContents directly, so replacing the
                                // list and notifying is enough to redraw the pages.
                                headlineAdapter.notifyDataSetChanged();

                                if (headlineContents != null) {
                                    // A single headline does not roll; more than one advances
                                    // every 3000 ms.
                                    if (headlineContents.size() == 1) {
                                        rpvHeadline.pause();
                                    } else {
                                        rpvHeadline.setPlayDelay(3000);
                                    }
                                }
                                rpvHeadline.setAnimationDurtion(500);
                            }
                        }
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        rlNullNetwork.setVisibility(View.VISIBLE);
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the server's grid entries, records the supermarket and domestic-service model ids, and
     * puts the entries into the grid. If the body does not parse, the grid keeps its current
     * items.
     */
    private void loadOperateItems() {
        // 调用接口获取服务列表
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_get_operate_list), map)
                .compose(LifecycleTransformers.bindLifecycle(HomeFragment.this))
                .doOnSubscribe(this::showNetworkWaitOnChannel)
                .doOnTerminate(LoadingDialogUtils::dismissLoading)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String content) {
                        rlNullNetwork.setVisibility(View.GONE);
                        ListJson json = JsonUtils.parseList(context, content, OperateItem.class, false);
                        if (json != null) {
                            remoteOperateItems = json.getObjs();

                            // 记录模块的id
                            if (remoteOperateItems != null && remoteOperateItems.size() > 0) {
                                registerModelIds(remoteOperateItems);
                            }
                            // The adapter is set again after setItems so the RecyclerView rebinds
                            // all of its cells.
                            operateAdapter.setItems(remoteOperateItems);
                            gvOperate.setAdapter(operateAdapter);
                        }
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        rlNullNetwork.setVisibility(View.VISIBLE);
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the access list and rebuilds the pager. An identical body is skipped, so the pages are
     * not rebuilt needlessly.
     */
    private void loadAccessList() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_access_list), map)
                .compose(LifecycleTransformers.bindLifecycle(HomeFragment.this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String content) {
                        rlNullNetwork.setVisibility(View.GONE);
                        if (!isSameContent(lastAccessResponse, content)) {

                            lastAccessResponse = content;

                            ListJson json = JsonUtils.parseList(context, content, Access.class, false);
                            // If the body does not parse, accessList keeps its previous value, yet
                            // the pages are still rebuilt below.
                            if (json != null) {
                                accessList = json.getObjs();

                            }
                            refreshAccessAndParkingViews();
                        }
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        rlNullNetwork.setVisibility(View.VISIBLE);
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each holds the last raw body received for its ad slot. These are assigned on every success.
     */
    private String leftAdResponse;
    private String rightBottomAdResponse;
    private String rightTopAdResponse;

    /**
     * Example: null and "x" gives false, so the first response is always applied; "x" and "x"
     * gives true; "x" and "y" gives false.
     */
    private boolean isSameContent(String original, String newVal) {
        return original != null && original.equals(newVal);
    }

    /**
     * Loads the left ad slot and shows the first ad's image with Glide. A response with no list
     * shows the default icon. An empty list leaves the current image and leftAd unchanged.
     */
    private void loadLeftAd() {
        // 便民服务（左）
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("adSpaceName", "便民服务（左）");
        RetrofitProvider
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_advertisement_list), map)
                .compose(LifecycleTransformers.bindLifecycle(HomeFragment.this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String content) {

                        leftAdResponse = content;

                        ListJson json = JsonUtils.parseList(context, content, Advertisement.class, false);
                        if (json != null && json.getObjs() != null) {
                            List<Advertisement> ads = json.getObjs();
                            if (ads != null && ads.size() > 0) {
                                leftAd = ads.get(0);
                                Glide.with(context)
                                        .load(UrlConfig.baseUrl + leftAd.getImg())
                                        .placeholder(R.mipmap.icon_default)
                                        .error(R.mipmap.icon_default)
                                        .into(ivLeftAd);
                            }
                        } else {
                            ivLeftAd.setImageResource(R.mipmap.icon_default);
                        }
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        rlNullNetwork.setVisibility(View.VISIBLE);
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the right-bottom ad slot. Only the first ad is used: its image is bound through xUtils
     * as a circle, and its content line is hidden when empty. A response with no list clears both
     * texts and shows the default head image.
     */
    private void loadRightBottomAd() {
        // 便民服务（右下）
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("adSpaceName", "便民服务（右下）");
        RetrofitProvider
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_advertisement_list), map)
                .compose(LifecycleTransformers.bindLifecycle(HomeFragment.this))
                .doOnSubscribe(this::showNetworkWaitOnAd)
                .doOnTerminate(LoadingDialogUtils::dismissLoading)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String content) {
                        rightBottomAdResponse = content;

                        ListJson json = JsonUtils.parseList(context, content, Advertisement.class, false);
                        if (json != null && json.getObjs() != null) {
                            List<Advertisement> ads = json.getObjs();
                            if (ads != null && ads.size() > 0) {
                                rightBottomAd = ads.get(0);

                                // These image options are built per response. Both the loading and
                                // failure images are the default icon.
                                ImageOptions options = new ImageOptions.Builder()
                                        .setCircular(true) //设置是否要圆形对齐
                                        .setFadeIn(true) //设置是否要淡入效果
                                        .setImageScaleType(ImageView.ScaleType.FIT_CENTER) //通过ImageView.ScaleType设置图片填充类型
                                        .setAutoRotate(true)
                                        .setUseMemCache(true)// 设置使用内存缓存
                                        .setLoadingDrawableId(R.mipmap.icon_default)// 设置等待时显示的图片
                                        .setFailureDrawableId(R.mipmap.icon_default)//设置加载失败的图片
                                        .build();

                                x.image().bind(ivRightBottomAd, UrlConfig.baseUrl + rightBottomAd.getImg(), options);
                                tvRightBottomTitle.setText(rightBottomAd.getTitle());
                                if (StringUtils.isEmpty(rightBottomAd.getContent())) {
                                    tvRightBottomContent.setVisibility(View.GONE);
                                } else {
                                    tvRightBottomContent.setVisibility(View.VISIBLE);
                                    tvRightBottomContent.setText(rightBottomAd.getContent());
                                }
                            }
                        } else {
                            ivRightBottomAd.setImageResource(R.mipmap.head_default);
                            tvRightBottomContent.setText("");
                            tvRightBottomTitle.setText("");
                        }
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        rlNullNetwork.setVisibility(View.VISIBLE);
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the right-top ad slot. The texts are set only when the list has entries, but the image
     * is bound after the branch from whatever rightTopAd holds.
     */
    private void loadRightTopAd() {
        // 便民服务（右上）
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("adSpaceName", "便民服务（右上）");
        RetrofitProvider
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_advertisement_list), map)
                .compose(LifecycleTransformers.bindLifecycle(HomeFragment.this))
                .doOnSubscribe(this::showNetworkWaitOnSubscribe)
                .doOnTerminate(LoadingDialogUtils::dismissLoading)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String content) {
                        rightTopAdResponse = content;

                        ListJson json = JsonUtils.parseList(context, content, Advertisement.class, false);
                        if (json != null && json.getObjs() != null) {
                            List<Advertisement> ads = json.getObjs();
                            if (ads != null && ads.size() > 0) {
                                rightTopAd = ads.get(0);
                                tvRightTopTitle.setText(rightTopAd.getTitle());
                                if (StringUtils.isEmpty(rightTopAd.getContent())) {
                                    tvRightTopContent.setVisibility(View.GONE);
                                } else {
                                    tvRightTopContent.setVisibility(View.VISIBLE);
                                    tvRightTopContent.setText(rightTopAd.getContent());
                                }
                            }
                        } else {
                            ivRightTopAd.setImageResource(R.mipmap.head_default);
                            tvRightTopContent.setText("");
                            tvRightTopTitle.setText("");
                        }

                        ImageOptions options = new ImageOptions.Builder()
                                .setCircular(true) //设置是否要圆形对齐
                                .setFadeIn(true) //设置是否要淡入效果
                                .setImageScaleType(ImageView.ScaleType.FIT_CENTER) //通过ImageView.ScaleType设置图片填充类型
                                .setAutoRotate(true)
                                .setUseMemCache(true)// 设置使用内存缓存
                                .setLoadingDrawableId(R.mipmap.icon_default)// 设置等待时显示的图片
                                .setFailureDrawableId(R.mipmap.icon_default)//设置加载失败的图片
                                .build();
                        // When the new list is empty or absent, rightTopAd still holds the ad from
                        // an earlier response, and that ad's image is bound again. It is null only
                        // if no response has ever carried an ad.
                        if (rightTopAd != null) {
                            x.image().bind(ivRightTopAd, UrlConfig.baseUrl + rightTopAd.getImg(), options);
                        }
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Unlike the other two side ads, a failure here leaves the no-network
                        // panel as it is.
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reloads the grid, the access pages and the car pages. It is used on first launch, in
     * onResume while carList is null, and on return from the settings screen.
     */
    private void reloadAll() {
        loadOperateItems();
        loadAccessList();
        loadCarList();
    }

    /**
     * doOnSubscribe hook for loadCarList.
     */
    private void showNetworkWaitOnRetry(Disposable disposable) throws Exception {
        LoadingDialogUtils.showLoading(context);
    }

    /**
     * Loads the car list and always rebuilds the pager on success; there is no same-body check as
     * in loadAccessList. A body that does not parse keeps the old carList. It stays null until a
     * parse succeeds, so onResume keeps calling reloadAll until then.
     */
    private void loadCarList() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_car_list), map)
                .compose(LifecycleTransformers.bindLifecycle(HomeFragment.this))
                .doOnSubscribe(this::showNetworkWaitOnRetry)
                .doOnTerminate(LoadingDialogUtils::dismissLoading)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String content) {

                        ListJson json = JsonUtils.parseList(context, content, Car.class, false);
                        if (json != null) {
                            carList = json.getObjs();
                        }
                        refreshAccessAndParkingViews();
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        finishRefreshIfDone();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the "remaining spaces" label. Characters 0 to 7 cover the 7-character caption, and
     * the rest, the space plus the count, is drawn larger and in red.
     */
    private void setupParkingCountText(String count) {
        // Example: for count "42" the text has 10 characters. The grey 32dp span covers indices 0
        // to 7, and the red 46dp span covers 7 to 10, which is the space and "42". For an empty
        // count the red span covers only the space.
        SpannableStringBuilder ssb = new SpannableStringBuilder("停车场剩余车位 " + count);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#df3031")), 7, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置字体颜色
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#464646")), 0, 7, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 32)), 0, 7, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 46)), 7, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        parkingCount.setText(ssb);
        ViewUtils.setHeight(parkingCount, DensityUtils.dp2px(context, 88)); // h
        // 左上右下
        ViewUtils.setMargins(parkingCount, 0, DensityUtils.dp2px(context, 0), 0, DensityUtils.dp2px(context, 10));
        ViewUtils.setPadding(parkingCount, DensityUtils.dp2px(context, 254), 0, 0, 0);
    }

    /**
     * Sums the free spaces (totRSpace) of the site's parking lots, as activity/main's home does,
     * and shows the total in the label.
     */
    private void loadParkingCount() {
        // Example: lots with 12 and 30 free spaces give a total of 42, and the label reads the
        // caption followed by 42. An empty lot list gives 0.
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        // Unlike the other loads, this one sends a GET with query parameters through the default
        // Retrofit instance, and parses with parseListJson.
        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_parking_count), map)
                .compose(LifecycleTransformers.bindLifecycle(HomeFragment.this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String content) {
                        ListJson json = JsonUtils.parseListJson(context, content, ParkingLot.class, false);
                        if (json != null && json.getObjs() != null) {
                            int total = 0;
                            // Each element is cast to ParkingLot, so the parse must return
                            // ParkingLot objects; any other type would throw ClassCastException.
                            for (Object lot : json.getObjs()) {
                                total += ((ParkingLot) lot).getTotRSpace();
                            }
                            setupParkingCountText(String.valueOf(total));
                        }
                    }

                    // A failure leaves the label as it was, which is empty on first display.
                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sizes the title bar and its icons in dp and shows the current site's name. When the name is
     * empty, it shows the fixed home title.
     */
    private void initTitleBar() {
        // 标题栏
        ViewUtils.setHeight(titleBar, DensityUtils.dp2px(context, 88));
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        ViewUtils.setTextSize(titleText, 34); // text34

        // 定位图标
        ViewUtils.setWidth(imgHomeLocal, DensityUtils.dp2px(context, 55)); // w55
        ViewUtils.setHeight(imgHomeLocal, DensityUtils.dp2px(context, 65)); // h65
        ViewUtils.setMargins(imgHomeLocal, DensityUtils.dp2px(context, 28), 0, 0, 0);
        ViewUtils.setPadding(imgHomeLocal,
                DensityUtils.dp2px(context, 20),
                DensityUtils.dp2px(context, 20),
                DensityUtils.dp2px(context, 20),
                DensityUtils.dp2px(context, 20)); // p20

        ViewUtils.setWidth(imgSelectCommunity, DensityUtils.dp2px(context, 32));
        ViewUtils.setHeight(imgSelectCommunity, DensityUtils.dp2px(context, 32));
        ViewUtils.setMargins(imgSelectCommunity, DensityUtils.dp2px(context, 18), 0, 0, 0);

        if (!StringUtils.isEmpty(UserInfo.siteName)) {
            titleText.setText(UserInfo.siteName);
        } else {
            titleText.setText("首页");
        }
    }

    /**
     * Sets up the carousel. carouselAds is still null here on first launch, so the adapter starts
     * without ads until loadCarouselAds fills it.
     */
    private void initCarousel() {
        // 轮播图
        ViewUtils.setHeight(rpvCarouse, DensityUtils.dp2px(context, 334));
        ViewUtils.setMargins(rpvCarouse, 0, 0, 0, DensityUtils.dp2px(context, 2));
        loadBannerDrawables();
        carouselAdapter = new AdAdapter(rpvCarouse);

        rpvCarouse.setAdapter(carouselAdapter);
        carouselAdapter.setAds(carouselAds);
        // A tap opens AdvertiseActivity only when the tapped ad has a URL. The position indexes
        // carouselAds directly.
        rpvCarouse.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!StringUtils.isEmpty(carouselAds.get(position).getUrl())) {
                    Intent intent = new Intent(context, AdvertiseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("advertisement", carouselAds.get(position));
                    intent.putExtras(bundle);
                    intent.putExtra("advertise", 0);
                    context.startActivity(intent);
                }
            }
        });

        carouselAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the four-column grid. The built-in items are added only on first launch, because
     * operateItems outlives the view and would otherwise gain eight more entries on each view
     * creation.
     */
    private void initOperateGrid() {
        if (firstLaunch) {
            buildOperateItems();
        }

        ScrollGridLayoutManager scrollGridLayoutManager = new ScrollGridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        gvOperate.setLayoutManager(scrollGridLayoutManager);
        ViewUtils.setMargins(gvOperate, 0, DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 10));
        ViewUtils.setPadding(gvOperate, 0,0,0,DensityUtils.dp2px(context, 30));
        // The adapter starts from the built-in list and is then given the server entries.
        // remoteOperateItems is null until loadOperateItems succeeds.
        operateAdapter = new OperateAdapter(operateItems);
        operateAdapter.setItems(remoteOperateItems);
        gvOperate.setAdapter(operateAdapter);
    }

    /**
     * Sizes the announcement strip and wires its tap. A tap opens the content detail for the
     * page's item, but only when the network is available and headlines exist; otherwise it shows
     * a network toast.
     */
    private void initHeadline() {
        // 滚动公告
        ViewUtils.setHeight(llHeadline, DensityUtils.dp2px(context, 98)); // 98

        ViewUtils.setHeight(rpvHeadline, DensityUtils.dp2px(context, 98)); // 98
        ViewUtils.setWidth(rpvHeadline, DensityUtils.dp2px(context, 550));

        // 禁用默认小圆点hintView
        rpvHeadline.setHintView(null);
        headlineAdapter = new HeadlinePagerAdapter(rpvHeadline);
        rpvHeadline.setAdapter(headlineAdapter);
        rpvHeadline.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (headlineContents != null && headlineContents.size() > 0) {
                        Intent intent = new Intent(context, ContentDetailActivity.class);
                        intent.putExtra("contentId", headlineContents.get(position).getId());
                        intent.putExtra("TYPE", 1);
                        context.startActivity(intent);
                    }
                } else {
                    showResToastShort(R.string.network_check);
                }

            }
        });
    }

    /**
     * Sizes the access and parking pager and its title. It then runs any reloads queued by
     * broadcasts, clearing each flag after the request starts.
     */
    private void initUserFriendly() {
        // 便民服务
        ViewUtils.setHeight(vpUserFriendly, DensityUtils.dp2px(context, 298)); // h298
        ViewUtils.setPadding(vpUserFriendly,
                DensityUtils.dp2px(context, 10),
                DensityUtils.dp2px(context, 10),
                DensityUtils.dp2px(context, 10),
                DensityUtils.dp2px(context, 10));
        ViewUtils.setTextSize(tvTitleUserFriendly, ResourceUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setHeight(tvTitleUserFriendly, DensityUtils.dp2px(context, 54));
        ViewUtils.setMargins(tvTitleUserFriendly,
                DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 10),
                DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 4));

        // Reattaches the existing adapter, whose pages come from the pageViews list that outlives
        // the view.
        vpUserFriendly.setAdapter(pageAdapter);

        // 处理更新
        if (pendingAccessRefresh) {
            loadAccessList();
            pendingAccessRefresh = false;
        }

        if (pendingParkingRefresh) {
            loadCarList();
            pendingParkingRefresh = false;
        }
    }

    /**
     * Runs on every view creation. The first run also creates the shared lists and registers for
     * EventBus. The init steps then size and wire each section; the carousel, grid and headline
     * each build a new adapter, while the access pager reuses its existing one.
     */
    private void initViews() {
        if (firstLaunch) {
            // 初始化便民服务
            pageViews = new ArrayList<>();
            pageAdapter = new AccessPagerAdapter();
            vpUserFriendly.setAdapter(pageAdapter);
            operateItems = new ArrayList<>();
            headlineContents = new ArrayList<>();
            channels = new ArrayList<>();
            fragmentList = new ArrayList<>();
            // Registered once per fragment instance here and unregistered in onDestroy, which
            // keeps the @Subscribe methods below receiving events.
            EventBus.getDefault().register(this);
        }

        // 标题栏
        initTitleBar();

        // 头条图
        loadHeadlineImage();

        // 轮播图
        initCarousel();

        // 九宫格服务列表
        initOperateGrid();

        // 滚动公告
        initHeadline();

        // 便民服务
        initUserFriendly();

        // 停车场剩余车位
        setupParkingCountText("");
        // Fills in the label drawn empty just above once the total arrives.
        loadParkingCount();

        // Pull header with a custom arrow and text colour 0xff745D5C, where the alpha byte 0xff
        // makes it fully opaque.
        SinaRefreshView sinaRefreshView = new SinaRefreshView(context);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(sinaRefreshView);

        // 是否需要底部加载
        refreshLayout.setEnableLoadmore(false);
        // Together with the disabled load-more, this leaves only pull-to-refresh.
        refreshLayout.setBottomHeight(0);
        refreshLayout.setOverScrollBottomShow(false);
    }

    /**
     * Loads the announcement header image from the current skin, or shows the default banner when
     * there is no skin. It also runs on each HeadLineEvent.
     */
    private void loadHeadlineImage() {
        AppSkin appSkin = UserSession.getAppSkin();
        if (appSkin != null) {
            String imgUrl = appSkin.getNoticeHead();
            Glide.with(context)
                    .load(UrlConfig.baseUrl + imgUrl)
                    .error(R.mipmap.banner_default)
                    .placeholder(R.mipmap.banner_default)
                    .into(ivHeadline);
        } else {
            ivHeadline.setImageResource(R.mipmap.banner_default);
        }
    }

    /**
     * doOnSubscribe hook for loadOperateItems.
     */
    final void showNetworkWaitOnChannel(Disposable disposable) throws Exception {
        LoadingDialogUtils.showLoading(context);
    }

    /**
     * doOnSubscribe hook for loadRightBottomAd.
     */
    final void showNetworkWaitOnAd(Disposable disposable) throws Exception {
        LoadingDialogUtils.showLoading(context);
    }

    /**
     * Fills bannerDrawables with three local banner images on each carousel setup.
     */
    private void loadBannerDrawables() {
        bannerDrawables = new Drawable[3];
        bannerDrawables[0] = ResourceUtils.getDrawable(R.mipmap.banner01);
        bannerDrawables[1] = ResourceUtils.getDrawable(R.mipmap.banner02);
        bannerDrawables[2] = ResourceUtils.getDrawable(R.mipmap.banner03);
    }

    /**
     * Adds eight fixed entries, in grid order, to operateItems. Each entry has an icon and a
     * caption and no androidPath set here.
     */
    private void buildOperateItems() {
        OperateItem payItem = new OperateItem(R.mipmap.logo_pay, "缴费");
        operateItems.add(payItem);

        OperateItem announcementOperateItem = new OperateItem(R.mipmap.item_notice, "公告");
        operateItems.add(announcementOperateItem);

        OperateItem serviceOperateItem = new OperateItem(R.mipmap.item_ims, "维客");
        operateItems.add(serviceOperateItem);

        OperateItem activityOperateItem = new OperateItem(R.mipmap.item_action_center, "活动中心");
        operateItems.add(activityOperateItem);

        OperateItem communityMarketOperateItem = new OperateItem(R.mipmap.item_market, "小区超市");
        operateItems.add(communityMarketOperateItem);

        OperateItem myOperateItem = new OperateItem(R.mipmap.item_my_center, "我的E家");
        operateItems.add(myOperateItem);

        OperateItem homeOperateItem = new OperateItem(R.mipmap.item_housekeeping, "家政服务");
        operateItems.add(homeOperateItem);

        OperateItem moreItem = new OperateItem(R.mipmap.item_more_service, "更多");
        operateItems.add(moreItem);
    }

    /**
     * Only a RESULT_OK from the site picker (request 34) does anything. It switches the app to the
     * chosen site, saves it, and reloads every section as a pull-to-refresh would, without
     * counting callbacks. A picker result with no site, or with the current site, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {

                    case 34:
                        // data is read without a null check, so a RESULT_OK picker result is
                        // expected to carry an intent with a "site" extra.
                        Site site = (Site) data.getSerializableExtra("site");

                        if (site == null) {
                            return;
                        }

                        // 当前站点没有变化
                        if (UserInfo.siteId == site.getId()) {
                            return;
                        }

                        // These static fields are read by every request's siteId parameter, so
                        // they must be set before the loads below.
                        UserInfo.siteId = site.getId();
                        UserInfo.siteName = site.getName();
                        UserInfo.domain = site.getDomain();
                        UserInfo.recognised = site.isRecognised();
                        // An unrecognised site sends the user to log in, but the reload below
                        // still runs.
                        if (!UserInfo.recognised) {
                            LoginNavigator.navigate(context);
                        }
                        // Persists the choice so that it is restored in later sessions.
                        UserPreferences.setRecognised(context, UserInfo.recognised);
                        UserPreferences.saveSite(context, UserInfo.siteId.longValue(), UserInfo.siteName, UserInfo.domain);
                        //选择完返回后重新加载一次数据
                        LoadingDialogUtils.showLoading(context);

                        // 站点不同了,重新加载数据
                        titleText.setText(UserInfo.siteName);

                        // Same set of requests as onRefresh. refreshing stays false here, so
                        // finishRefreshIfDone ignores these callbacks.
                        loadSideAds();
                        loadChannels();
                        loadCarouselAds();
                        loadOperateItems();
                        loadAccessList();
                        loadCarList();
                        loadParkingCount();
                        break;

                }
                break;
        }
    }

    /**
     * Inflates and binds the layout, initialises the views and wires the listeners. On first
     * launch it also starts the data loads and registers the broadcast receiver. On every creation
     * it ensures the channels, carousel and side ads are loaded, and opens the site picker when no
     * sites are stored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();

        // Inflated without a parent, so the layout root's own layout params are not applied from a
        // container.
        rootView = inflater.inflate(R.layout.fragment_home_older, null);
        ButterKnife.bind(this, rootView);

        removeFromParent();

        // 初始化
        initViews();

        // 安装监听器
        setupListeners();

        // Requests and startActivityForResult need the fragment attached to its activity.
        if (isAdded()) {
            // The first launch shows the loading dialog and asks users who are not recognised to
            // log in before the first loads start.
            if (firstLaunch) {
                LoadingDialogUtils.showLoading(context);
                if (!UserInfo.recognised) {
                    LoginNavigator.navigate(context);
                }

                // 加载服务列表
                reloadAll();

                // 注册广播
                IntentFilter filter = new IntentFilter();
                filter.addAction("UPDATE_ACCESS");
                filter.addAction("UPDATE_PARKING");
                accessReceiver = new AccessUpdateReceiver();
                // The receiver is registered on the activity's context, so it has to be
                // unregistered with that same context in onDestroy.
                context.registerReceiver(accessReceiver, filter);

                firstLaunch = false;
            }

            // 确保有频道数据
            if (channels == null || channels.isEmpty()) {
                loadChannels();
            }

            // 广告轮播
            loadCarouselAds();

            loadSideAds();

            // With no sites stored, the user is sent to the picker with the same request code as
            // the title tap, so the result is handled in onActivityResult.
            List<Site> sites = UserSession.getSites();
            if (sites == null || sites.isEmpty()) {
                // 站点列表为空时进入站点选择
                Intent intent = new Intent(context, SelectorMessageTypeActivity.class);
                intent.putExtra("type", "site");
                startActivityForResult(intent, 34);
            }
        }
        return rootView;
    }

    /**
     * Undoes the two first-launch registrations. Both run only after onCreateView has gone through
     * its first-launch branch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(accessReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the parking drawable and rebuilds the pages, which are drawn with carAccessDrawable.
     */
    @Subscribe
    public void onParkingCarEvent(HomeParkAccessEvent homeParkAccessEvent) {
        parkingDrawable = homeParkAccessEvent.getDrawable();
        refreshAccessAndParkingViews();
    }

    /**
     * Every access and parking page uses this drawable, so all pages are rebuilt to pick it up.
     */
    @Subscribe
    public void onCarAccessBaground(HomeCarAccessEvent event) {
        carAccessDrawable = event.getDrawable();
        refreshAccessAndParkingViews();
    }

    /**
     * Only marks the car list as stale; onResume does the reload.
     */
    @Subscribe
    public void updateCar(RefreshCarEvent carEvent) {
        if (carEvent != null) {
            carRefreshPending = true;
        }
    }

    /**
     * Redraws only the announcement header image. The announcement text is not reloaded.
     */
    @Subscribe
    public void updateHeadLine(HeadLineEvent headLineEvent) {
        if (headLineEvent != null) {
            loadHeadlineImage();
        }
    }

    /**
     * Set by RefreshCarEvent and cleared in onResume after loadCarList is started.
     */
    boolean carRefreshPending = false;

    /**
     * Retries reloadAll while no car list has been parsed yet, then loads the car list again if an
     * event marked it stale.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAdded() && carList == null) {
            reloadAll();
        }

        if (isAdded() && carRefreshPending) {
            loadCarList();
            carRefreshPending = false;
        }

    }

    /**
     * Reloads once after the user returns from the settings screen opened by the no-network panel.
     */
    @Override
    public void onStart() {
        super.onStart();

        // 从网络设置返回后重新加载
        if (reloadOnStart) {
            reloadOnStart = false;
            reloadAll();
        }
    }

    /**
     * Handles the no-network panel and the three side-ad slots. An ad slot opens AdvertiseActivity
     * with its ad only when an ad was loaded and it has a URL; otherwise the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_null_network:
                Intent network = null;
                // 判断手机系统的版本！api大于10就是3.0以上和以下的不同的！
                if (Build.VERSION.SDK_INT > 10) {
                    // On API levels above 10 this opens the general settings screen; otherwise it
                    // opens the wireless settings component directly.
                    network = new Intent(Settings.ACTION_SETTINGS);
                } else {
                    network = new Intent();
                    network.setComponent(new ComponentName("com.android.settings",
                            "com.android.settings.WirelessSettings"));
                    network.setAction("android.intent.action.VIEW");
                }
                context.startActivity(network);
                // Set after the settings screen is launched, so onStart reloads the data when the
                // user comes back.
                reloadOnStart = true;
                break;
            case R.id.iv_left_ad:
                if (leftAd != null && leftAd != null && !StringUtils.isEmpty(leftAd.getUrl())) {
                    Intent intent1 = new Intent(context, AdvertiseActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("advertisement", leftAd);
                    intent1.putExtras(bundle1);
                    intent1.putExtra("advertise", 0);
                    context.startActivity(intent1);
                }
                break;
            case R.id.rl_right_top:
                if (rightTopAd != null && !StringUtils.isEmpty(rightTopAd.getUrl())) {
                    Intent intent1 = new Intent(context, AdvertiseActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("advertisement", rightTopAd);
                    intent1.putExtras(bundle1);
                    intent1.putExtra("advertise", 0);
                    context.startActivity(intent1);
                }
                break;
            case R.id.rl_right_bottom:
                if (rightBottomAd != null && !StringUtils.isEmpty(rightBottomAd.getUrl())) {
                    Intent intent1 = new Intent(context, AdvertiseActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("advertisement", rightBottomAd);
                    intent1.putExtras(bundle1);
                    intent1.putExtra("advertise", 0);
                    context.startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pages the CollectionPage views held in pageViews. Each page's content view is reused, not
     * inflated, so it must be detached from any earlier container before it is added.
     */
    private class AccessPagerAdapter extends BasePagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Returns zero before initViews creates pageViews and whenever the last rebuild
            // produced no pages.
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (pageViews != null && pageViews.size() > 0) {
                CollectionPage collectionPage = pageViews.get(position);
                view = collectionPage.contentView;
                // The same view may still be attached to the container of a replaced adapter;
                // adding a view that has a parent throws IllegalStateException.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                // Triggers the page's own content load each time the pager instantiates it.
                collectionPage.load();
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page's view itself as the key
            // object.
            return view == object;
        }
    }

    // 滚动公告适配器
    private class HeadlinePagerAdapter extends LoopPagerAdapter {

        public HeadlinePagerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        /**
         * The loop adapter asks for this count. A null list gives 1, so one page shows the
         * empty-headline message, while an empty list gives 0 pages.
         */
        @Override
        public int getRealCount() {
            return headlineContents == null ? 1 : headlineContents.size();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // A new single-line TextView is built for each page, ellipsised at the end and filling
            // the pager's height.
            TextView textView = new TextView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(ResourceUtils.getColor(R.color.text_normal));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(params);

            // A null or empty list renders the "headline is null" text instead of an item.
            if (headlineContents != null && headlineContents.size() > 0) {
                // 获取头条
                Content headlineContent = headlineContents.get(position);
                if (headlineContent != null) {
                    if (!StringUtils.isEmpty(headlineContent.getChannelName())) {
                        // Example: channel name "通知" and title "停水" give "【通知】 停水", with a space
                        // after the closing bracket.
                        String notice = String.format(Locale.CHINA, "【%s】 %s", headlineContent.getChannelName(), headlineContent.getTitle());
                        SpannableStringBuilder builder = new SpannableStringBuilder(notice);

                        // Continuing the example: indexOf("】 ") is 3, so the spans cover indices 0
                        // to 4, which is "【通知】". That prefix is drawn black in normal style, and
                        // the title keeps the default text colour.
                        builder.setSpan(new StyleSpan(Typeface.NORMAL), 0, notice.indexOf("】 ") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, notice.indexOf("】 ") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        textView.setText(builder);
                    } else {
                        textView.setText(headlineContent.getTitle());
                    }
                }
            } else {
                textView.setText(R.string.headline_is_null);
            }

            return textView;
        }
    }
}
