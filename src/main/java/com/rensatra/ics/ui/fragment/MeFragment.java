/*
 * Builds the "me" tab: it inflates a cached view once, binds it with Butter Knife, resizes its
 * title bar, avatar area and ten setting rows in dp, and routes every row tap through one click
 * handler. That handler either opens a screen, shows a login prompt when the user is not
 * recognised, loads the purse over the network, or offers a dial action for the contract row. User
 * info is refreshed on creation and on each resume. The unread-message badge is read from
 * preferences at first inflation, on each EventBus JpushEvent, and cleared when the message icon
 * is tapped.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.common.LoginNavigator;
import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.JpushEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.BasicDataActivity;
import com.rensatra.ics.ui.activity.ComplaintsSuggestionsActivity;
import com.rensatra.ics.ui.activity.FamilyBillActivity;
import com.rensatra.ics.ui.activity.MessageActivity;
import com.rensatra.ics.ui.activity.MyCarsActivity;
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.activity.MyCollectionsActivity;
import com.rensatra.ics.ui.activity.MyRepairActivity;
import com.rensatra.ics.ui.activity.MySettingsActivity;
import com.rensatra.ics.ui.activity.me.MyMultiOrderActivity;
import com.rensatra.ics.ui.activity.myPurse.MyPurseActivity;
import com.rensatra.ics.ui.activity.myPurse.SettingOrderPSActivity;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.alertView.AlertItemListener;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single click listener for all registered rows and as the listener for its own action
 * sheet, telling sources apart by view id or dialog identity.
 */
public class MeFragment extends BasisFragment implements View.OnClickListener, AlertItemListener {

    @BindView(R.id.fragment_me_photo)
    ImageView mFragmentMePhoto;
    @BindView(R.id.fragment_me_username)
    TextView mFragmentMeUsername;
    @BindView(R.id.rl_fragment_user_area)
    RelativeLayout mRlFragmentUserArea;
    @BindView(R.id.siv_fragment_cell)
    SettingItemView mSivFragmentCell;
    @BindView(R.id.siv_fragment_repair)
    SettingItemView mSivFragmentWarranty;
    @BindView(R.id.siv_fragment_car)
    SettingItemView mSivFragmentCar;
    @BindView(R.id.siv_fragment_collections)
    SettingItemView mSivFragmentCollections;
    @BindView(R.id.siv_fragment_suggestions)
    SettingItemView mSivFragmentSuggestions;
    @BindView(R.id.siv_fragment_setting)
    SettingItemView mSivFragmentSetting;
    @BindView(R.id.siv_fragment_bill)
    SettingItemView mSivFragmentBill;
    @BindView(R.id.siv_fragment_water)
    SettingItemView mSivFragmentWater;
    @BindView(R.id.siv_fragment_contract)
    SettingItemView mSivFragmentContract;
    @BindView(R.id.siv_fragment_purse)
    SettingItemView mSivFragmentPurse;
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.iv_left_message)
    ImageView mIvLeftMessage;
    @BindView(R.id.tv_left_message_count)
    TextView mTvLeftMessageCount;
    @BindView(R.id.fl_message)
    FrameLayout mFlMessage;
    @BindView(R.id.v_bottom)
    View mVBottom;
    /**
     * Weak reference to the hosting activity, reassigned on every onCreateView; used for dp
     * conversion, login prompts and navigation.
     */
    private WeakReference<Context> contextRef;
    /**
     * Kept across view recreation so inflation, binding and styling happen only on the first
     * onCreateView.
     */
    private View rootView;
    /**
     * Held so onItemClick can check that a callback came from this action sheet and not from
     * another AlertView.
     */
    private AlertView callDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the inflation block because scaleViews reads contextRef for every dp
        // conversion.
        contextRef = new WeakReference<Context>(getActivity());
        // On later calls the cached view is reused, so the badge is not refreshed here;
        // onResume refreshes only the user info.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me_older, null);
            // Must precede scaling and listener setup; the @BindView fields are null until binding
            // runs.
            ButterKnife.bind(this, rootView);
            initScaling();
            setClickListeners();
            updateUserInfo();
            updateMessageCount();
        }
        // A reused rootView can still be attached to the container of an earlier view; Android
        // throws IllegalStateException when adding a view that already has a parent.
        detachRootView();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, the fragment's lifetime, not the shorter
        // view lifetime between onCreateView and view destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 将view从父布局中移除
     */
    private void detachRootView() {
        // The parent is read at call time; on first inflation it is null because the layout was
        // inflated without a parent, so nothing is removed.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
    }


    private void updateUserInfo() {
        // The avatar is requested only when a current user exists and has a non-empty photo path;
        // otherwise the image view keeps its current drawable.
        if (UserSession.getCurrentUser() != null && !StringUtils.isEmpty(UserSession.getCurrentUser().getPhoto())) {
            // The stored photo value is appended directly to BASE_URL, so it must be a path
            // relative to that base; the result is cropped to a circle, with the default head
            // shown while loading and on error.
            Glide.with(getActivity()).load(UrlConfig.BASE_URL + UserSession.getCurrentUser().getPhoto()).bitmapTransform(new CropCircleTransformation(getActivity())).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).crossFade().into(mFragmentMePhoto);
        }
        // An empty nickname leaves the previous text in place rather than clearing the label.
        if (!StringUtils.isEmpty(UserInfo.nickName)) {
            mFragmentMeUsername.setText(UserInfo.nickName);
        }
    }

    private void initScaling() {
        scaleViews();
    }

    private void updateMessageCount() {
        // Any count above zero is shown as its decimal text, for example 3 becomes "3"; zero or a
        // negative count hides the badge with GONE so it takes no layout space.
        int count = UserPreferences.getMessageCount(getContext());
        if (count > 0) {
            mTvLeftMessageCount.setText(count + "");
            mTvLeftMessageCount.setVisibility(View.VISIBLE);
        } else {
            mTvLeftMessageCount.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        // The user area and every setting row share this fragment as listener; onClick tells them
        // apart by view id.
        mFlMessage.setOnClickListener(this);
        mRlFragmentUserArea.setOnClickListener(this);
        mSivFragmentWater.setOnClickListener(this);
        mSivFragmentBill.setOnClickListener(this);
        mSivFragmentCar.setOnClickListener(this);
        mSivFragmentCell.setOnClickListener(this);
        mSivFragmentWarranty.setOnClickListener(this);
        mSivFragmentCollections.setOnClickListener(this);
        mSivFragmentSuggestions.setOnClickListener(this);
        mSivFragmentSetting.setOnClickListener(this);
        mSivFragmentPurse.setOnClickListener(this);
        mSivFragmentContract.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first display this runs right after onCreateView has already called
        // updateUserInfo, so the avatar load is requested twice.
        updateUserInfo();
    }

    private void scaleViews() {
        // Sizes are given in dp and converted to pixels through the activity context; text sizes
        // are passed straight to ViewUtils without conversion.
        ViewUtils.setHeight(mRlTitleBar, DensityUtils.dp2px(contextRef.get(), 88.0F));
        ViewUtils.setTextSize(mTvTitleName, 34.0F);
        ViewUtils.setHeight(mIvLeftMessage, DensityUtils.dp2px(contextRef.get(), 88.0F));
        ViewUtils.setWidth(mIvLeftMessage, DensityUtils.dp2px(contextRef.get(), 102.0F));
        // Padding left 50, top 28, right 28, bottom 22 dp inside a 102 by 88 dp box leaves the
        // icon 24 dp wide (102 minus 50 minus 28) and 38 dp high (88 minus 28 minus 22), pushed
        // toward the right.
        mIvLeftMessage.setPadding(DensityUtils.dp2px(contextRef.get(), 50.0F), DensityUtils.dp2px(contextRef.get(), 28.0F), DensityUtils.dp2px(contextRef.get(), 28.0F), DensityUtils.dp2px(contextRef.get(), 22.0F));
        ViewUtils.setHeight(mTvLeftMessageCount, DensityUtils.dp2px(contextRef.get(), 18.0F));
        ViewUtils.setWidth(mTvLeftMessageCount, DensityUtils.dp2px(contextRef.get(), 18.0F));
        // The badge is an 18 dp square, offset 22 dp from the top and right of its frame so it
        // sits over the icon.
        ViewUtils.setMargins(mTvLeftMessageCount, 0, DensityUtils.dp2px(contextRef.get(), 22.0F), DensityUtils.dp2px(contextRef.get(), 22.0F), 0);
        ViewUtils.setTextSize(mTvLeftMessageCount, 15.0F);

        // The user area is 300 dp high with an 8 dp bottom gap, holding a 200 dp square avatar
        // with 8 dp above and 2 dp below.
        ViewUtils.setHeight(mRlFragmentUserArea, DensityUtils.dp2px(contextRef.get(), 300.0F));
        ViewUtils.setMargins(mRlFragmentUserArea, 0, 0, 0, DensityUtils.dp2px(contextRef.get(), 8.0F));
        ViewUtils.setTextSize(mFragmentMeUsername, ResourceUtils.getValue(R.integer.text_content_normal_size));
        ViewUtils.setWidth(mFragmentMePhoto, DensityUtils.dp2px(contextRef.get(), 200.0F));
        ViewUtils.setHeight(mFragmentMePhoto, DensityUtils.dp2px(contextRef.get(), 200.0F));
        ViewUtils.setMargins(mFragmentMePhoto, 0, DensityUtils.dp2px(contextRef.get(), 8.0F), 0, DensityUtils.dp2px(contextRef.get(), 2.0F));

        // All ten bound rows get identical styling from styleSettingItem.
        styleSettingItem(contextRef.get(), mSivFragmentSetting);
        styleSettingItem(contextRef.get(), mSivFragmentBill);
        styleSettingItem(contextRef.get(), mSivFragmentCar);
        styleSettingItem(contextRef.get(), mSivFragmentCell);
        styleSettingItem(contextRef.get(), mSivFragmentCollections);
        styleSettingItem(contextRef.get(), mSivFragmentSuggestions);
        styleSettingItem(contextRef.get(), mSivFragmentWarranty);
        styleSettingItem(contextRef.get(), mSivFragmentWater);
        styleSettingItem(contextRef.get(), mSivFragmentPurse);
        styleSettingItem(contextRef.get(), mSivFragmentContract);
    }


    /**
     * 加载我的钱包
     */
    private void loadMyPurse() {
        // The form body carries only the static site id.
        Map<String, Object> data = new HashMap<>();
        data.put("siteId", UserInfo.siteId);
        String url = getString(R.string.url_get_my_purse);
        // The request is passed through LifecycleTransformers.bindLifecycle with this fragment
        // before subscribing; the purse screen opens only from the success callback, after the
        // response arrives.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).postForm(url, data).compose(LifecycleTransformers.bindLifecycle(this)).subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
            @Override
            public void onSuccess(String s) {
                // A null parse result or a null payload object ends the callback without opening
                // anything.
                NormalJson result = JsonUtils.parse(getContext(), s, MyPurse.class, true);
                if (result != null) {
                    MyPurse myPurse = (MyPurse) result.getObj();
                    if (myPurse != null) {
                        MyPurseActivity.start(getContext(), myPurse);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Row height comes from the title_bar_height integer resource treated as dp; padding is 34 dp
     * on the left and 16 dp elsewhere, and the icon is a 56 dp square with its margin and padding
     * reset to zero.
     */
    public void styleSettingItem(Context context, SettingItemView settingItemView) {
        ViewUtils.setHeight(settingItemView, DensityUtils.dp2px(context, ResourceUtils.getValue(R.integer.title_bar_height)));
        settingItemView.setPadding(DensityUtils.dp2px(contextRef.get(), 34.0F), DensityUtils.dp2px(contextRef.get(), 16.0F), DensityUtils.dp2px(contextRef.get(), 16.0F), DensityUtils.dp2px(contextRef.get(), 16.0F));
        settingItemView.setIconHeight(DensityUtils.dp2px(contextRef.get(), 56.0F));
        settingItemView.setIconWidth(DensityUtils.dp2px(contextRef.get(), 56.0F));
        settingItemView.setIconMargin(0, 0, 0, 0);
        settingItemView.setIconPadding(0, 0, 0, 0);
        // The content text starts 16 dp after the icon; the arrow gets 14 dp of padding above and
        // below.
        settingItemView.setContentMargin(DensityUtils.dp2px(context, 16.0F), 0, 0, 0);
        settingItemView.setContentSize(ResourceUtils.getValue(R.integer.text_content_normal_size));
        settingItemView.setContentColor(context.getResources().getColor(R.color.text_normal));
        settingItemView.setArrowPadding(0, DensityUtils.dp2px(context, 14.0F), 0, DensityUtils.dp2px(context, 14.0F));
        // The hint's left margin reuses the text_content_big_size integer as a dp value, not as a
        // text size.
        settingItemView.setHintMargin(DensityUtils.dp2px(context, ResourceUtils.getValue(R.integer.text_content_big_size)), 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Guarded cases return right after showing the login prompt, so nothing else in that case
        // runs when the user is not recognised.
        switch (v.getId()) {
            case R.id.siv_fragment_purse:
                if (!UserInfo.recognised) {
                    LoginNavigator.showLoginPrompt(contextRef.get());
                    return;
                }
                // A recognised user without an order password is sent to set one first; with a
                // password the purse is fetched, and navigation waits for the response.
                if (UserPreferences.hasOrderPassword(getContext())) {
                    loadMyPurse();
                } else {
                    SettingOrderPSActivity.start(getContext());
                }
                break;
            case R.id.siv_fragment_water:
                if (!UserInfo.recognised) {
                    LoginNavigator.showLoginPrompt(contextRef.get());
                    return;
                }
                ActivityNavigator.startActivity(contextRef.get(), MyMultiOrderActivity.class);
                break;
            case R.id.fl_message:
                // The stored count is reset to zero and the badge hidden before navigation, so a
                // later JpushEvent shows only messages counted after this tap.
                UserPreferences.setMessageCount(getContext(), 0);
                mTvLeftMessageCount.setVisibility(View.GONE);
                ActivityNavigator.startActivity(contextRef.get(), MessageActivity.class);
                break;
            case R.id.siv_fragment_bill:
                if (!UserInfo.recognised) {
                    LoginNavigator.showLoginPrompt(contextRef.get());
                    return;
                }
                ActivityNavigator.startActivity(contextRef.get(), FamilyBillActivity.class);
                break;
            case R.id.siv_fragment_car:
                if (!UserInfo.recognised) {
                    LoginNavigator.showLoginPrompt(contextRef.get());
                    return;
                }
                if (!UserInfo.recognised) {
                    LoginNavigator.showLoginPrompt(contextRef.get());
                    return;
                }
                ActivityNavigator.startActivity(contextRef.get(), MyCarsActivity.class);
                break;
            // The cell, collections, settings and user-area rows, and the contract row, open
            // without any login check.
            case R.id.siv_fragment_cell:
                ActivityNavigator.startActivity(contextRef.get(), MyCellActivity.class);
                break;
            case R.id.siv_fragment_repair:
                if (!UserInfo.recognised) {
                    LoginNavigator.showLoginPrompt(contextRef.get());
                    return;
                }
                ActivityNavigator.startActivity(contextRef.get(), MyRepairActivity.class);
                break;
            case R.id.siv_fragment_collections:
                ActivityNavigator.startActivity(contextRef.get(), MyCollectionsActivity.class);
                break;
            case R.id.siv_fragment_contract:
                // The action sheet holds a single entry, the contract row's hint text, so position
                // 0 in onItemClick means that entry; the sheet can be cancelled by the user.
                callDialog = new AlertView(null, null, "取消", null, new String[]{mSivFragmentContract.getHint().toString()}, getContext(), AlertView.Style.ActionSheet, this).setCancelable(true);
                callDialog.show();
                break;
            case R.id.siv_fragment_suggestions:
                if (!UserInfo.recognised) {
                    LoginNavigator.showLoginPrompt(contextRef.get());
                    return;
                }
                ActivityNavigator.startActivity(contextRef.get(), ComplaintsSuggestionsActivity.class);
                break;
            case R.id.siv_fragment_setting:
                ActivityNavigator.startActivity(contextRef.get(), MySettingsActivity.class);
                break;
            case R.id.rl_fragment_user_area:
                ActivityNavigator.startActivity(contextRef.get(), BasicDataActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(JpushEvent event) {
        if (event != null) {
            updateMessageCount();
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Callbacks from any AlertView other than the one held in callDialog are ignored.
        if (o.equals(callDialog)) {
            if (position == 0) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The URI is "tel:" followed by the hint text; ACTION_DIAL only opens the dialer
                // with the number filled in and does not place the call.
                Uri data = Uri.parse("tel:" + mSivFragmentContract.getHint());
                intent.setData(data);
                startActivity(intent);
            }
        }
    }
}
