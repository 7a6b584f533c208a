/*
 * Drives the home screen: it binds the layout views, asks a MainPresenter for channel sync,
 * operate items, model ids, advertisements, the parking count, the news count and the first
 * content, and renders each result through the ContentView callbacks. Most of those callbacks also
 * end the pull-to-refresh animation. Taps on the operate-item grid, the banner, the header views
 * and the join button open other activities, and many of these first require the static
 * UserInfo.recognised flag. A site chosen in the selector comes back through onActivityResult with
 * request code 34, which rewrites UserInfo and UserPreferences and reloads the data. The fragment
 * stays registered with EventBus from onCreate until onDestroy and reloads the news count on each
 * push event.
 */
package com.rensatra.ics.ui.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Advertisement;
import com.rensatra.ics.domain.Attr;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.OperateItem;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.JpushEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.ICSApplication;
import com.rensatra.ics.ui.activity.AdvertiseActivity;
import com.rensatra.ics.ui.activity.AnnouncementActivity;
import com.rensatra.ics.ui.activity.Error.ErrorSubmitActivity;
import com.rensatra.ics.ui.activity.SelectorMessageTypeActivity;
import com.rensatra.ics.ui.activity.VisitorAuthorizationActivity;
import com.rensatra.ics.ui.activity.contentDetail.ContentDetailActivity;
import com.rensatra.ics.ui.activity.exercise.ExerciseCenterActivity;
import com.rensatra.ics.ui.activity.exercise.ExerciseRegisterActivity;
import com.rensatra.ics.ui.activity.lifePayment.LifePaymentActivity;
import com.rensatra.ics.ui.activity.main.callback.ContentView;
import com.rensatra.ics.ui.activity.main.presenter.MainPresenter;
import com.rensatra.ics.ui.activity.message.MessageActivity;
import com.rensatra.ics.ui.activity.opendoor.OpenDoorActivity;
import com.rensatra.ics.ui.activity.parking.ParkingActivity;
import com.rensatra.ics.ui.activity.placeSchedule.PlaceSelectActivity;
import com.rensatra.ics.ui.activity.serviceInformation.ServiceInformationActivity;
import com.rensatra.ics.ui.activity.shop.SupermarketActivity;
import com.rensatra.ics.ui.activity.videoList.VideoListActivity;
import com.rensatra.ics.ui.fragment.BaseFragment;
import com.rensatra.ics.ui.view.FirstLoginHelper;
import com.rensatra.ics.ui.view.recyclerView.layoutManager.ScrollGridLayoutManager;
import com.rensatra.ics.utils.ClickUtils;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.DeviceUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.StatusBarUtils;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import common.base.core.manager.AccountHelper;
import app.http.ui.PrettyProgressDialog;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's ContentView, as the banner's click listener and as the click listener
 * shared by every header view.
 */
public  class HomeFragment extends BaseFragment implements ContentView, com.youth.banner.listener.OnBannerListener, View.OnClickListener {
    //登录参数
    private String vmsUrl = ICSApplication.getAppContext().getString(R.string.vms_login_address);
    private String vmsUser = "admin";
    private String vmsPassword = "VMS_PASSWORD";
    /**
     * Set when a VMS login starts in loginVmsAndOpenVideo and cleared by its callbacks, so that
     * repeated video-list taps do not start a second login while one is pending.
     */
    private boolean isLoggingIn = false;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mIVHead1)
    ImageView mIVHead1;
    @BindView(R.id.mIVHead2)
    ImageView mIVHead2;
    @BindView(R.id.mIVHead3)
    ImageView mIVHead3;
    @BindView(R.id.mIVHead4)
    ImageView mIVHead4;
    @BindView(R.id.mTVActivityContent)
    TextView mTVActivityContent;
    @BindView(R.id.mIVActivity)
    ImageView mIVActivity;
    @BindView(R.id.mBtnJoin)
    Button mBtnJoin;
    @BindView(R.id.mTVMore)
    TextView mTVMore;
    @BindView(R.id.mTvSiteName)
    TextView mTvSiteName;
    @BindView(R.id.mTVMessageCount)
    TextView mTVMessageCount;
    @BindView(R.id.mFLMessage)
    FrameLayout mFLMessage;
    @BindView(R.id.mIVMessage)
    ImageView mIVMessage;
    @BindView(R.id.mIVServiceHint)
    ImageView mIVServiceHint;//服务文字新闻提示

    @BindView(R.id.mIVNotificationHome)
    ImageView mIVNotificationHome;//文字新闻

    @BindView(R.id.mSmartRefresh)
    SmartRefreshLayout mSmartRefresh;

    @BindView(R.id.mTvNotificationContent)
    TextView mTvNotificationContent;

    @BindView(R.id.mIVNotification)
    ImageView mIVNotification;

    /**
     * Created in initViews with no data and filled by showOperateItems; initListeners and
     * setProgressVisible both assume it already exists.
     */
    private OperatorAdapter adapter;
    private MainPresenter presenter;
    /**
     * Last list given to the banner; OnBannerClick indexes it by banner position, so it must stay
     * in the same order as the image list built from it in showAdvertisements.
     */
    private List<Advertisement> advertisements;
    private List<OperateItem> operateItems;
    /**
     * Set by showContent; while it is null, taps on the notification views do nothing.
     */
    private Content notification;
    /**
     * First object of the last non-empty page passed to showPage; the activity image and text open
     * its detail screen.
     */
    private Content activityContent;
    /**
     * Set by showContentDetail; updateJoinButton reads its attributes, and the join button passes
     * it to the registration screen.
     */
    private ContentDetail contentDetail;
    private AlertDialog guideDialog;

    /**
     * Kept across onCreateView calls so that the layout is inflated, bound and set up only once
     * per fragment instance.
     */
    private View rootView;

    /**
     * Matches the item's androidPath by prefix, so any path that begins with a known word opens
     * that module. An empty path does nothing, and an unknown prefix shows a "not yet open"
     * message. Several modules first need UserInfo.recognised; without it the recognition prompt
     * is shown and nothing opens. Branches that start their own screen return early, and the rest
     * fall through to the single startActivity call at the end.
     */
    private void handleItemClick(View view, int i, OperateItem operateItem) {
        String path = operateItem.getAndroidPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = null;
        if (path.startsWith("openDoor")) {//开门 S
            if (!UserInfo.recognised) {
                AccountHelper.showRecognitionPrompt(getContext());
                return;
            }
            intent = new Intent(getActivity(), OpenDoorActivity.class);
        } else if (path.startsWith("visitorsPass")) {//访客通行 S
            if (!UserInfo.recognised) {
                AccountHelper.showRecognitionPrompt(getContext());
                return;
            }
            intent = new Intent(getActivity(), VisitorAuthorizationActivity.class);
        } else if (path.startsWith("stopCar")) {//停车服务 S
            intent = new Intent(getActivity(), ParkingActivity.class);
        } else if (path.startsWith("venueBooking")) {//场馆预订 S
            String sitename = UserInfo.siteName;
            // Venue booking goes on only when the current site name equals this one fixed name;
            // any other site, including a null name, gets an explanatory message instead.
            if (!TextUtils.equals(sitename, "振华园区")) {//如果不是振华园区
                showMessage2("目前该区域无场馆，需要预订振华印象体育馆的请->选择园区->振华园区->场馆预订");
                return;
            }
            PlaceSelectActivity.start(getContext());
            return;
        } else if (path.startsWith("payCost")) {//生活缴费 S
            if (!UserInfo.recognised) {
                AccountHelper.showRecognitionPrompt(getContext());
                return;
            }
            //生活缴费选项
            LifePaymentActivity.start(getActivity(),operateItem.getName(),operateItem.getId());
            return;
        } else if (path.startsWith("publicService")) {
            if (!UserInfo.recognised) {
                AccountHelper.showRecognitionPrompt(getContext());
                return;
            }//公共服务报修 S
            intent = new Intent(getActivity(), ErrorSubmitActivity.class);
        } else if (path.startsWith("communitySupermarket")) {//小区超市 S
            if (!UserInfo.recognised) {
                AccountHelper.showRecognitionPrompt(getContext());
                return;
            }
            intent = new Intent(getActivity(), SupermarketActivity.class);
        } else if (path.startsWith("videoList")) {//视频列表
            // A tap during a pending login is ignored; the video list opens only from the login
            // success callback.
            if (!isLoggingIn) {
                loginVmsAndOpenVideo();
            }
            return;
        } else {
            showMessage2("该模块暂未开放");
            return;
        }
        startActivity(intent);
    }

    /**
     * Image loader for the banner; path is the full URL string built in showAdvertisements, and
     * the default banner image shows while loading and on error.
     */
    class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path.toString())
                    .error(R.mipmap.banner_default)
                    .placeholder(R.mipmap.banner_default)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * The view is made visible before the load starts, so it shows the default head image even if
     * the load fails; the name is appended to UrlConfig.IMAGES and the result is cropped to a
     * circle.
     */
    private void loadHeadImage(String headImage, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Glide.with(getActivity())
                .load(UrlConfig.IMAGES + headImage)
                .bitmapTransform(new CropCircleTransformation(getActivity()))
                .error(R.mipmap.head_default)
                .placeholder(R.mipmap.head_default)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Hides all four head views first, so a null list leaves all of them hidden and a shorter list
     * leaves the rest hidden. For example, two names fill heads 1 and 2 while heads 3 and 4 stay
     * gone, and six names show only the first four.
     */
    private void showHeadImages(List<String> headImages) {
        mIVHead1.setVisibility(View.GONE);
        mIVHead2.setVisibility(View.GONE);
        mIVHead3.setVisibility(View.GONE);
        mIVHead4.setVisibility(View.GONE);
        if (headImages == null) {
            return;
        }
        if (headImages.size() == 1) {
            loadHeadImage(headImages.get(0), mIVHead1);
        }
        if (headImages.size() == 2) {
            loadHeadImage(headImages.get(0), mIVHead1);
            loadHeadImage(headImages.get(1), mIVHead2);
        }
        if (headImages.size() == 3) {
            loadHeadImage(headImages.get(0), mIVHead1);
            loadHeadImage(headImages.get(1), mIVHead2);
            loadHeadImage(headImages.get(2), mIVHead3);
        }
        if (headImages.size() >= 4) {
            loadHeadImage(headImages.get(0), mIVHead1);
            loadHeadImage(headImages.get(1), mIVHead2);
            loadHeadImage(headImages.get(2), mIVHead3);
            loadHeadImage(headImages.get(3), mIVHead4);
        }
    }

    /**
     * Only starts presenter loads; the results come back later through the ContentView callbacks.
     * Used by pull-to-refresh and after a site change. The news count and the first content are
     * reloaded in onResume, not here.
     */
    private void refreshHomeData() {
        //通道同步
        presenter.syncChannelList();
        //更新操作项
        presenter.loadOperateItems();
        presenter.loadModelIds();
        //轮播广告
        presenter.loadAdvertisements();
        presenter.loadParkingCount(null);
    }

    /**
     * Must run after initViews, because it installs the grid listener on the adapter created
     * there.
     */
    private void initListeners() {
        mBtnJoin.setOnClickListener(this);
        mTvSiteName.setOnClickListener(this);
        mTVActivityContent.setOnClickListener(this);
        mTVMessageCount.setOnClickListener(this);
        mTVMore.setOnClickListener(this);
        mTvNotificationContent.setOnClickListener(this);
        mIVActivity.setOnClickListener(this);
        mIVMessage.setOnClickListener(this);
        mFLMessage.setOnClickListener(this);
        mIVNotification.setOnClickListener(this);
        mIVServiceHint.setOnClickListener(this);
        mIVNotificationHome.setOnClickListener(this);
        adapter.setOnItemClickListener(new OperatorAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, OperateItem operateItem) {
                // Taps that ClickUtils.canClick rejects are dropped before any navigation.
                if (!ClickUtils.canClick()) {
                    return;
                }
                handleItemClick(view, position, operateItem);
            }
        });
        // Only pull-down refresh is used; load-more is turned off.
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                refreshHomeData();
            }
        });
    }

    /**
     * On SDK levels above 21, pads the top of the refresh layout by the larger of the status bar
     * height and 45dp. For example, a status bar shorter than 45dp gets the 45dp padding. The grid
     * has four columns, and the adapter starts with no items until showOperateItems runs.
     */
    protected void initViews() {
        if (Build.VERSION.SDK_INT > 21) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            if (statusBarHeight > DensityUtils.dp2px(getActivity(), 45)) {
                mSmartRefresh.setPadding(0, statusBarHeight, 0, 0);
            } else {
                mSmartRefresh.setPadding(0, DensityUtils.dp2px(getActivity(), 45), 0, 0);
            }
        }
        ScrollGridLayoutManager manager = new ScrollGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new OperatorAdapter(null);
        adapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(adapter);
        if (!StringUtils.isEmpty(UserInfo.siteName)) {
            mTvSiteName.setText(UserInfo.siteName);
        } else {
            mTvSiteName.setText("请选择站点");
        }
    }

    //登录
    private void loginVmsAndOpenVideo() {
        // The flag and the progress dialog are set before the login call, and each callback path
        // undoes them.
        isLoggingIn = true;
        PrettyProgressDialog.showDialog(getContext());
        OnVMSNetSDKBusiness business = new OnVMSNetSDKBusiness() {
            @Override
            public void onFailure() {
                isLoggingIn = false;
                PrettyProgressDialog.close();
                showMessage2("系统维护中");
            }

            @Override
            public void onSuccess(Object obj) {
                // Only a LoginData result opens the video list, closes the dialog and clears the
                // flag; any other object leaves both as they are.
                if (obj instanceof LoginData) {
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    startActivity(intent);
                    PrettyProgressDialog.close();
                    isLoggingIn = false;
                }
            }
        };
        // Logs in with the stored address, user, password and the device MAC address; the result
        // is delivered to the business callback above.
        VMSNetSDK.getInstance().Login(vmsUrl, vmsUser, vmsPassword, DeviceUtils.getMacAddress(), business);
    }

    /**
     * Resets the button to its enabled "join" state, then applies three checks in order: full,
     * already registered, and sign-up ended. Each later check overwrites the text and colour of an
     * earlier one, so "ended" wins over "full".
     */
    private void updateJoinButton() {
        mBtnJoin.setEnabled(true);
        mBtnJoin.setBackgroundColor(Color.parseColor("#ff483a"));
        mBtnJoin.setText("去参加");
        Attr attr = contentDetail.getAttr();
        long count = 0;
        try {
            count = Long.valueOf(attr.getNoe()) - contentDetail.getUpCount();
        } catch (NumberFormatException e) {

        }
        // Remaining places are capacity minus sign-ups; for example a capacity of "20" with 20
        // sign-ups gives 0, which means full. A capacity that is not a number leaves count at 0,
        // so it is also shown as full, and so is a negative count.
        if (count <= 0) {
            mBtnJoin.setEnabled(false);
            mBtnJoin.setBackgroundColor(Color.parseColor("#ff8f8a"));
            mBtnJoin.setText("已满");
        }
        // canUp being false means the user has already registered, so the button is disabled with
        // that label.
        if (contentDetail.isCanUp() == false) {
            mBtnJoin.setEnabled(false);
            mBtnJoin.setBackgroundColor(Color.parseColor("#ff8f8a"));
            mBtnJoin.setText("已报名");
        }
        // A non-empty end time that parses to zero or less, or to a time that is not yet past,
        // returns here and keeps the state set above. An empty end time skips this check and falls
        // through to the ended state. For example, an end time one hour ago parses to a positive
        // value below now and marks sign-up as ended.
        if (!TextUtils.isEmpty(attr.getEndtime())) {
            long endtime = DateUtils.parseDateTime(attr.getEndtime());
            if (endtime <= 0 || endtime >= new Date().getTime()) {
                return;
            }
        }
        mBtnJoin.setEnabled(false);
        mBtnJoin.setBackgroundColor(Color.parseColor("#C8C8C8"));
        mBtnJoin.setText("报名已结束");
    }

    @Override
    public void showContent(Content content) {
        // Content and icons may arrive from a refresh, so each callback ends the refresh animation
        // first.
        mSmartRefresh.finishRefresh();
        // Kept so that a tap on the notification title or icon can open its detail screen.
        notification = content;
        mTvNotificationContent.setText(content.getTitle());
        // The icon URL comes from the content type's image, passed through
        // UrlBuilder.buildServerUrl.
        Glide.with(getContext())
                .load(UrlBuilder.buildServerUrl(content.getContentType().getTypeImg()))
                .error(R.mipmap.icon_default)
                .placeholder(R.mipmap.icon_default)
                .dontAnimate()
                .into(mIVNotification);
    }

    @Override
    public void showContentDetail(ContentDetail contentDetail) {
        mSmartRefresh.finishRefresh();
        this.contentDetail = contentDetail;
        updateJoinButton();
    }

    /**
     * Uses only the first object of the page. Its id is passed to loadContentDetail, whose result
     * reaches showContentDetail and then updateJoinButton. An empty or null list hides the whole
     * activity section.
     */
    @Override
    public void showPage(PageJson page) {
        mSmartRefresh.finishRefresh();
        List contents = page.getObjs();
        if (contents != null && contents.size() > 0) {
            mTVActivityContent.setVisibility(View.VISIBLE);
            mIVActivity.setVisibility(View.VISIBLE);
            // All four heads are shown here, and showHeadImages then hides the ones that have no
            // image.
            mIVHead1.setVisibility(View.VISIBLE);
            mIVHead2.setVisibility(View.VISIBLE);
            mIVHead3.setVisibility(View.VISIBLE);
            mIVHead4.setVisibility(View.VISIBLE);
            mBtnJoin.setVisibility(View.VISIBLE);
            activityContent = (Content) contents.get(0);
            // Shows the sign-up count of the first activity in the text.
            mTVActivityContent.setText(String.format("已有%d人参加", activityContent.getUpCount()));
            showHeadImages(activityContent.getPhotos());
            Glide.with(getActivity())
                    .load(UrlConfig.IMAGES + activityContent.getContentType().getTypeImg())
                    .error(R.mipmap.banner_default)
                    .placeholder(R.mipmap.banner_default)
                    .dontAnimate()
                    .into(mIVActivity);
            presenter.loadContentDetail(activityContent.getId());
        } else {
            mTVActivityContent.setVisibility(View.GONE);
            mIVActivity.setVisibility(View.GONE);
            mIVHead1.setVisibility(View.GONE);
            mIVHead2.setVisibility(View.GONE);
            mIVHead3.setVisibility(View.GONE);
            mIVHead4.setVisibility(View.GONE);
            mBtnJoin.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String msg) {
        mSmartRefresh.finishRefresh();
        showMessage2(msg);
    }

    @Override
    public void showOperateItems(List<OperateItem> operateItems) {
        mSmartRefresh.finishRefresh();
        this.operateItems = operateItems;
        // The adapter is redrawn fully whenever new items arrive.
        adapter.setOperateItems(this.operateItems);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showAdvertisements(List<Advertisement> advertisements) {
        mSmartRefresh.finishRefresh();
        this.advertisements = advertisements;
        List<String> images = new ArrayList<>();
        for (Advertisement advertisement : advertisements) {
            images.add(UrlConfig.IMAGES + advertisement.getImg());
        }
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new MyLoader());
        mBanner.setImages(images);
        mBanner.setBannerAnimation(com.youth.banner.Transformer.Default);
        mBanner.setDelayTime(6000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6).setOnBannerListener(this).start();
    }

    /**
     * Forwards the flag to the adapter's stop-car item and redraws the grid; unlike the other
     * callbacks, it does not end the refresh.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        adapter.setStopCarVisible(visible);
        adapter.notifyDataSetChanged();
    }

    /**
     * Banner tap handler. Type 0 treats the text before the first comma in the URL as a class name
     * under com.rensatra.ics.ui.activity, for example "SomeActivity,x" opens
     * com.rensatra.ics.ui.activity.SomeActivity. Type 1 opens the advertisement screen with the
     * whole advertisement object.
     */
    @Override
    public void OnBannerClick(int position) {
        Advertisement advertisement = advertisements.get(position);
        String url = advertisement.getUrl();
        if (advertisement == null || StringUtils.isEmpty(url)) {
            return;
        }

        if ((advertisement.getType() == 0) && StringUtils.isNotEmpty(url)) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // A URL with no comma returns here, and a comma in the first position gives an empty
            // name, which returns below.
            int index = url.indexOf(",");
            if (index < 0 || index > url.length()) {
                return;
            }
            String name = "";
            name = url.substring(0, index);
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // The name is appended to the activity package; a class that cannot be found only
            // prints its stack trace.
            String fn = new StringBuffer("com.rensatra.ics.ui.activity.").append(name).toString();
            try {
                Class clazz = Class.forName(fn);
                if (clazz == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), clazz);
                // Started as a new task that is left out of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (advertisement.getType() == 1 && StringUtils.isNotEmpty(url)) {
            Intent intent = new Intent(getContext(), AdvertiseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("advertisement", advertisement);
            intent.putExtras(bundle);
            // Type 1 receives the whole advertisement as a serializable extra along with an
            // "advertise" extra of 0.
            intent.putExtra("advertise", 0);
            getActivity().startActivity(intent);
        }

    }

    @Override
    public void showTab(int count) {
        mSmartRefresh.finishRefresh();
        if (count != 0) {
            mTVMessageCount.setVisibility(View.VISIBLE);
            if (count > 99) {
                mTVMessageCount.setText("99+");
            } else {
                mTVMessageCount.setText(count + "");
            }
        } else {
            mTVMessageCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        mSmartRefresh.finishRefresh();
        // Clears the banner images; the advertisements field keeps its previous value.
        mBanner.setImages(new ArrayList<String>());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 34 is the site selector started from the site name tap and from
        // onCreateView when no sites are stored.
        if (resultCode == Activity.RESULT_OK && requestCode == 34) {
            Site site = (Site) data.getSerializableExtra("site");
            List<Site> sites = UserSession.getSites();
            if (sites != null && sites.size() > 0) {
                // Replaces the returned site with the session entry that has the same id, so the
                // session's copy is the one saved.
                for (Site item : sites) {
                    if (site.getId().longValue() == item.getId().longValue()) {
                        site = item;
                    }
                }
            }
            // Choosing the current site again changes nothing.
            if (site == null || UserInfo.siteId == site.getId()) {
                return;
            }
            UserInfo.siteId = site.getId();
            UserInfo.siteName = site.getName();
            UserInfo.domain = site.getDomain();
            // The recognised flag follows the new site, and the recognition prompt appears at once
            // if the new site is not recognised.
            UserInfo.recognised = site.isRecognised();
            if (!UserInfo.recognised) {
                AccountHelper.showRecognitionPrompt(getContext());
            }
            UserPreferences.setRecognised(getActivity(), UserInfo.recognised);
            if (TextUtils.isEmpty(UserInfo.domain)) {
                // A site with no domain is stored with an empty domain string.
                UserPreferences.setSite(getActivity(), UserInfo.siteId, UserInfo.siteName, "");
            } else {
                UserPreferences.setSite(getActivity(), UserInfo.siteId, UserInfo.siteName, UserInfo.domain);
            }
            UserSession.saveSite(site);
            // Shows progress and the new site name, then reloads all home data for the new site.
            PrettyProgressDialog.showDialog(getActivity());
            mTvSiteName.setText(UserInfo.siteName);
            refreshHomeData();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.mIVActivity:
            case R.id.mTVActivityContent:
                if (activityContent == null) {
                    return;
                }
                intent = new Intent(getContext(), ContentDetailActivity.class);
                intent.putExtra("contentId", activityContent.getId());
                // The detail screen gets TYPE 2 for the activity content and TYPE 1 for the
                // notification.
                intent.putExtra("TYPE", 2);
                getActivity().startActivity(intent);
                return;
            case R.id.mIVNotification:
            case R.id.mTvNotificationContent://前往新闻活动页面
                if (notification == null) {
                    return;
                }
                intent = new Intent(getContext(), ContentDetailActivity.class);
                intent.putExtra("contentId", notification.getId());
                intent.putExtra("TYPE", 1);
                getActivity().startActivity(intent);
                return;
            case R.id.mTvSiteName:
                intent = new Intent(getContext(), SelectorMessageTypeActivity.class);
                intent.putExtra("type", "site");
                intent.putExtra("site_id", UserInfo.siteId);
                // Uses request code 34 so that onActivityResult handles the chosen site.
                startActivityForResult(intent, 34);
                return;
            case R.id.mBtnJoin:
                // Joining needs a recognised site and an already loaded contentDetail; otherwise
                // the tap only prompts or is ignored.
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(getContext());
                    return;
                }
                if (contentDetail == null) {
                    return;
                }
                intent = new Intent(getContext(), ExerciseRegisterActivity.class);
                intent.putExtra("contentDetail", contentDetail);
                break;
            case R.id.mFLMessage:
            case R.id.mIVMessage:
            case R.id.mTVMessageCount:
                intent = new Intent(getActivity(), MessageActivity.class);
                break;
            case R.id.mTVMore:
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(getContext());
                    return;
                }
                intent = new Intent(getActivity(), ExerciseCenterActivity.class);
                break;
            case R.id.mIVServiceHint://服务文字新闻提示
                intent = new Intent(getActivity(), ServiceInformationActivity.class);
                break;
            case R.id.mIVNotificationHome://文字新闻提示
                intent = new Intent(getActivity(), AnnouncementActivity.class);
                break;
        }
        if (intent == null) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment lifetime, not the view lifetime, and is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtils.setLightStatusBar(getActivity(), true);
        // Setup runs only on the first call; later calls return the cached root after detaching it
        // from any old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            List<Site> sites = UserSession.getSites();
            // With no stored sites, the site selector opens at once so that the user picks one.
            if (sites == null || sites.isEmpty()) {
                Intent intent = new Intent(getContext(), SelectorMessageTypeActivity.class);
                intent.putExtra("type", "site");
                startActivityForResult(intent, 34);
            }
            // The presenter must exist before autoRefresh and before the refresh listener can call
            // refreshHomeData.
            presenter = new MainPresenter(this, (MainActivity) getActivity());
            mSmartRefresh.autoRefresh();
            // initViews creates the adapter that initListeners then uses, so this order is needed.
            initViews();
            initListeners();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses the first-login guide if it is still showing.
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.loadAdvertisements();
            presenter.loadNewsCount();
            presenter.loadFirstContent();
        }
    }


    //初始化首次登录帮助类
    @Override
    public void onStart() {
        // Shows the first-login guide at most once. The flag is cleared in memory and in
        // preferences before the dialog is built, and firstPresent must be non-zero.
        super.onStart();
        if (UserInfo.firstLoginState && UserInfo.firstPresent != 0.0) {
            UserInfo.firstLoginState = false;
            UserPreferences.setFirstLoginState(getActivity(), false);
            final FirstLoginHelper helper = new FirstLoginHelper(getActivity());
            guideDialog = helper.showDialog();
            //获取屏幕像素
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = guideDialog.getWindow().getAttributes();
            // The dialog is 80% of the display width; for example, a width of 1080 pixels gives
            // 864.
            p.width = (int) (d.getWidth() * 0.8);
            guideDialog.getWindow().setAttributes(p);

            //对话框的返回事件
            getView().setFocusableInTouchMode(true);
            // The fragment's root view takes focus so that a Back key press reaches this listener.
            // On key down, Back calls requestFirstLogin and is consumed, and every other key
            // passes on.
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {  //只考虑按键按下事件
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            helper.requestFirstLogin();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Subscribe
    public void updateNews(JpushEvent pushEvent) {
        if (pushEvent != null && presenter != null) {
            presenter.loadNewsCount();
        }
    }
}
