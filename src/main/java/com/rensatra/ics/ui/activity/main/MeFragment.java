/*
 * Builds the account ("me") tab: the user's avatar, name and phone, wallet balance, points,
 * unread-message badge, and a grid of entries leading to orders, bills, settings and other
 * screens. The view is inflated and bound once and then kept in rootView; onResume asks
 * MinePresenter for the purse and message count every time the tab comes back. The presenter
 * reports back through the PurseView callbacks, which update the shared purse and openPurseOnLoad
 * fields. Most entries are gated on UserInfo.recognised. EventBus is registered from onCreate to
 * onDestroy, so push events refresh the message badge.
 */
package com.rensatra.ics.ui.activity.main;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.JpushEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BasicDataActivity;
import com.rensatra.ics.ui.activity.ComplaintsSuggestionsActivity;
import com.rensatra.ics.ui.activity.FamilyBillActivity;
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.activity.MyCollectionsActivity;
import com.rensatra.ics.ui.activity.MyRepairActivity;
import com.rensatra.ics.ui.activity.MySettingsActivity;
import com.rensatra.ics.ui.activity.daySign.SignController;
import com.rensatra.ics.ui.activity.integral.MyIntegralActivity;
import com.rensatra.ics.ui.activity.main.callback.PurseView;
import com.rensatra.ics.ui.activity.main.presenter.MinePresenter;
import com.rensatra.ics.ui.activity.me.MyMultiOrderActivity;
import com.rensatra.ics.ui.activity.message.MessageActivity;
import com.rensatra.ics.ui.activity.myPurse.MyPurseActivity;
import com.rensatra.ics.ui.activity.myPurse.SettingOrderPSActivity;
import com.rensatra.ics.ui.activity.parking.CarManagerActivity;
import com.rensatra.ics.ui.fragment.BaseFragment;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import common.base.core.manager.AccountHelper;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 我的Fragment
 */
public class MeFragment extends BaseFragment implements PurseView, View.OnClickListener, OnAlertItemClickListener {

    /**
     * Customer-service action sheet, kept so onItemClick can tell its own callbacks from those of
     * other alerts.
     */
    private AlertView alertView;

    /**
     * Host activity, captured only when the fragment is added at first inflation, and used as the
     * launch context for most navigation.
     */
    private Context context;
    /**
     * Cached layout, reused across view recreations so the ButterKnife bindings, listeners and
     * presenter are set up only once.
     */
    private View rootView;

    @BindView(R.id.mTVNickName)
    TextView mTVNickName;
    @BindView(R.id.mTVPhone)
    TextView mTVPhone;

    @BindView(R.id.mIVHead)
    ImageView mIVHead;

    @BindView(R.id.mIVMessage)
    ImageView mIVMessage;
    @BindView(R.id.mTVMessageCount)
    TextView mTVMessageCount;

    @BindView(R.id.mFLMessage)
    FrameLayout mFLMessage;

    @BindView(R.id.mIvSet)
    ImageView mIvSet;

    @BindView(R.id.mFLSet)
    FrameLayout mFLSet;

    @BindView(R.id.mTVMoney)
    TextView mTVMoney;
    @BindView(R.id.mTVCoupon)
    TextView mTVCoupon;
    @BindView(R.id.mTVIntegral)
    TextView mTVIntegral;

    @BindView(R.id.mTVAll)
    TextView mTVAll;
    @BindView(R.id.mIVAll)
    ImageView mIVAll;

    @BindView(R.id.mTVToPay)
    TextView mTVToPay;
    @BindView(R.id.mIVtoPay)
    ImageView mIVtoPay;

    @BindView(R.id.mTVToSend)
    TextView mTVToSend;
    @BindView(R.id.mIVtoSend)
    ImageView mIVtoSend;

    @BindView(R.id.mTVToReceive)
    TextView mTVToReceive;
    @BindView(R.id.mIVtoReceive)
    ImageView mIVtoReceive;

    @BindView(R.id.mTVToEvaluation)
    TextView mTVToEvaluation;
    @BindView(R.id.mIVtoEvaluation)
    ImageView mIVtoEvaluation;

    @BindView(R.id.mIVSignIn)
    ImageView mIVSignIn;

    @BindView(R.id.mSivLifeBill)
    SettingItemView mSivLifeBill;

    @BindView(R.id.mSivComplain)
    SettingItemView mSivComplain;

    @BindView(R.id.mSivMySubmit)
    SettingItemView mSivMySubmit;

    @BindView(R.id.mSivMyCollection)
    SettingItemView mSivMyCollection;

    @BindView(R.id.mSivMyCar)
    SettingItemView mSivMyCar;

    @BindView(R.id.mSivMyCell)
    SettingItemView mSivMyCell;

    @BindView(R.id.mSivCustomerService)
    SettingItemView mSivCustomerService;

    @BindView(R.id.mConstraintUser)
    ConstraintLayout mConstraintUser;

    @BindView(R.id.mLLCoupon)
    RelativeLayout mLLCoupon;

    @BindView(R.id.mLLIntegral)
    RelativeLayout mLLIntegral;

    @BindView(R.id.mLLPurse)
    RelativeLayout mLLPurse;

    /**
     * Last purse the presenter delivered; null until a load succeeds, and the points and wallet
     * entries need it.
     */
    private MyPurse purse;

    private MinePresenter presenter;

    /**
     * Set when the wallet is tapped before the purse has loaded, so the next showPurse opens the
     * wallet instead of just refreshing the balance.
     */
    private boolean openPurseOnLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy rather than with the view, so push events
        // are still received while the view is detached.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, not only the first, so the status bar style is reapplied
        // each time the tab is rebuilt.
        StatusBarUtils.setLightStatusBar(getActivity(), false);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
            ButterKnife.bind(this, rootView);
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            initView();
            bindClickListeners();
            if (isAdded()) {
                context = getActivity();
            }
            // Created only with the first inflation; onResume checks for null because it relies on
            // this having happened.
            presenter = new MinePresenter(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it EventBus would keep a reference to
        // the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // LOLLIPOP is 21, so this runs from API 22 on. The user header's top padding becomes the
        // larger of the status bar height and 45dp. For example, with a 24dp status bar the
        // padding is 45dp.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int statusHeight = StatusBarUtils.getStatusBarHeight(getActivity());//获取状态栏高度
            if (statusHeight > DensityUtils.dp2px(getActivity(), 45)) {
                mConstraintUser.setPadding(0, statusHeight, 0, 0);
            } else {
                mConstraintUser.setPadding(0, DensityUtils.dp2px(getActivity(), 45), 0, 0);
            }
        }
        // Shows a zero balance until the presenter answers.
        showBalance(0);
        //未认证时提示去认证
        if (!UserInfo.recognised) {
            // Evaluated only once, when the view is first built, so a later change in recognition
            // status does not update this hint.
            mSivMyCell.setHint("去认证");
        } else {
            mSivMyCell.setHint("");
        }
    }

    /**
     * 刷新头像个人信息
     */
    private void refreshUserInfo() {
        // The avatar is loaded only when the session user has a photo path, which is appended to
        // the image base URL. Otherwise the view keeps whatever it already shows.
        if (UserSession.getCurrentUser() != null && !StringUtils.isEmpty(UserSession.getCurrentUser().getPhoto())) {
            Glide.with(getActivity())
                    .load(UrlConfig.IMAGE_BASE_URL + UserSession.getCurrentUser().getPhoto()) // 图片地址
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .placeholder(R.mipmap.head_default) // 占位图
                    .error(R.mipmap.head_default) // 加载错误图片
                    .crossFade() // 渐变
                    .into(mIVHead); // 显示图片
        }
        // Name and phone are overwritten only with non-empty values, so an empty field leaves the
        // previous text in place.
        if (!StringUtils.isEmpty(UserInfo.nickName)) {
            mTVNickName.setText(UserInfo.nickName);
        }
        if (!StringUtils.isEmpty(UserInfo.userName)) {
            mTVPhone.setText(UserInfo.userName);
        }
    }


    /**
     * Text labels and their icons share this fragment as listener, so onClick handles each pair in
     * one case.
     */
    private void bindClickListeners() {
        mSivComplain.setOnClickListener(this);
        mSivCustomerService.setOnClickListener(this);
        mSivLifeBill.setOnClickListener(this);
        mSivMySubmit.setOnClickListener(this);
        mSivMyCollection.setOnClickListener(this);
        mSivMyCar.setOnClickListener(this);
        mSivMyCell.setOnClickListener(this);

        mTVToEvaluation.setOnClickListener(this);
        mTVToPay.setOnClickListener(this);
        mTVToSend.setOnClickListener(this);
        mTVToReceive.setOnClickListener(this);
        mTVAll.setOnClickListener(this);
        mIVAll.setOnClickListener(this);
        mIVMessage.setOnClickListener(this);
        mIvSet.setOnClickListener(this);
        mFLSet.setOnClickListener(this);
        mFLMessage.setOnClickListener(this);
        mIVSignIn.setOnClickListener(this);

        mIVtoSend.setOnClickListener(this);
        mIVtoReceive.setOnClickListener(this);
        mIVtoPay.setOnClickListener(this);
        mIVtoEvaluation.setOnClickListener(this);

        mIVHead.setOnClickListener(this);
        mTVPhone.setOnClickListener(this);
        mTVNickName.setOnClickListener(this);

        mConstraintUser.setOnClickListener(this);

        mLLCoupon.setOnClickListener(this);
        mLLIntegral.setOnClickListener(this);
        mLLPurse.setOnClickListener(this);
    }

    /**
     * 用户余额显示
     *
     * @param money 金额
     */
    private void showBalance(double money) {
        SpannableStringBuilder ssb;
        // Amounts above 100000 are shown entirely at 0.7 size. For example, 123456.7 formats as
        // "123456.70" and every character is shrunk. Smaller amounts shrink only the last two
        // characters, which are the decimal digits under the two-decimal pattern. For example,
        // 12.5 becomes "12.50" with only "50" shrunk.
        if (money > 100000) {
            String str = NumberUtils.format("#0.00", money);
            ssb = new SpannableStringBuilder(str);
            ssb.setSpan(new RelativeSizeSpan(0.7f), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);   //设置大小
        } else {
            String str = String.format("%s", NumberUtils.format("#0.00", money));
            ssb = new SpannableStringBuilder(str);
            ssb.setSpan(new RelativeSizeSpan(0.7f), str.length() - 2, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);   //设置大小
        }
        mTVMoney.setText(ssb);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both loads repeat on every resume, so the balance, points and badge catch up with
        // changes made in other screens.
        if (presenter != null) {
            presenter.loadPurse(getContext());
            presenter.loadMessageCount(getContext());
        }
        refreshUserInfo();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the only item in the sheet built in onClick, namely the service number
        // taken from mSivCustomerService's hint. ACTION_DIAL opens the dialer with that number and
        // does not place the call.
        if (o.equals(alertView)) {
            if (position == 0) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mSivCustomerService.getHint());
                intent.setData(data);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showNotice(String msg) {
        // Passes the presenter's message to the base fragment's showMessage2.
        showMessage2(msg);
    }

    //设置消息数
    @Override
    public void setPageState(int state) {
        // The state value is treated as the unread count: 0 hides the badge, and anything above 99
        // is capped. For example, 150 is shown as "99+".
        if (state != 0) {
            mTVMessageCount.setVisibility(View.VISIBLE);
            if (state > 99) {
                mTVMessageCount.setText("99+");
            } else {
                mTVMessageCount.setText(state + "");
            }
        } else {
            mTVMessageCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyView() {
        // Re-enables the wallet tile, which hideProgress disables.
        mLLPurse.setEnabled(true);
    }

    @Override
    public void showPurse(MyPurse myPurse) {
        purse = myPurse;
        if (purse != null) {
            // The flag is cleared before launching, so only the first load after a premature tap
            // opens the wallet. In that case the balance text is not refreshed.
            if (openPurseOnLoad) {
                openPurseOnLoad = false;
                MyPurseActivity.start(context, purse);
            } else {
                showBalance(purse.getBalance());
            }
            // Points are formatted with no decimal places.
            String pointCount = NumberUtils.format("#0", purse.getScore());
            mTVIntegral.setText(String.valueOf(pointCount));
        } else {
            // A null purse resets the balance to zero but leaves the points text as it was.
            showBalance(0);
        }
    }

    @Override
    public void hideProgress() {
        mLLPurse.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIVMessage:
            case R.id.mFLMessage:
                //消息中心
                ActivityNavigator.startActivity(context, MessageActivity.class);
                break;
            case R.id.mIvSet:
            case R.id.mFLSet:
                //设置
                ActivityNavigator.startActivity(context, MySettingsActivity.class);
                break;
            case R.id.mTVPhone:
            case R.id.mTVNickName:
            case R.id.mIVHead:
                // From API 21 the profile screen opens with the avatar as a shared-element
                // transition. It is started through the activity with request code 1, so the
                // result goes to the activity's onActivityResult, not to this fragment.
                if (Build.VERSION.SDK_INT >= 21) {
                    Intent intent = new Intent(getActivity(), BasicDataActivity.class);
                    ActivityOptions options = null;
                    options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), mIVHead, mIVHead.getTransitionName());
                    getActivity().startActivityForResult(intent, 1, options.toBundle());
                } else {
                    ActivityNavigator.startActivity(context, BasicDataActivity.class);
                }
                break;
            case R.id.mTVAll:
            case R.id.mIVAll:
                //全部订单
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(context);
                    return;
                }
                MyMultiOrderActivity.start(context, 0);
                break;
            case R.id.mTVToPay:
            case R.id.mIVtoPay:
                //待付款
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(context);
                    return;
                }
                MyMultiOrderActivity.start(context, 1);
                break;
            case R.id.mTVToSend:
            case R.id.mIVtoSend:
                //待发货
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(context);
                    return;
                }
                MyMultiOrderActivity.start(context, 2);
                break;
            case R.id.mTVToReceive:
            case R.id.mIVtoReceive:
                //待收货
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(context);
                    return;
                }
                MyMultiOrderActivity.start(context, 3);
                break;
            case R.id.mTVToEvaluation:
            case R.id.mIVtoEvaluation:
                //待评价
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(context);
                    return;
                }
                MyMultiOrderActivity.start(context, 4);
                break;
            case R.id.mIVSignIn:
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(context);
                    return;
                }
                // Passes the sign-in icon along with the context, so SignController can work
                // against that view.
                SignController.fetchSignData(getContext(),mIVSignIn);
                break;
            case R.id.mSivLifeBill:
                //个人账单
                ActivityNavigator.startActivity(context, FamilyBillActivity.class);
                break;
            case R.id.mSivMySubmit:
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(context);
                    return;
                }
                //我的报事报修
                ActivityNavigator.startActivity(context, MyRepairActivity.class);
                break;
            case R.id.mSivMyCollection:
                //我的收藏
                ActivityNavigator.startActivity(context, MyCollectionsActivity.class);
                break;
            case R.id.mSivMyCar:
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(context);
                    return;
                }
                //车辆管理
                ActivityNavigator.startActivity(context, CarManagerActivity.class);
                break;
            case R.id.mSivMyCell:
                //我的房产
                ActivityNavigator.startActivity(context, MyCellActivity.class);
                break;
            case R.id.mSivComplain:
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(context);
                    return;
                }
                //投诉建议
                ActivityNavigator.startActivity(context, ComplaintsSuggestionsActivity.class);
                break;
            case R.id.mSivCustomerService:
                // The sheet's only entry is the service number held in the item's hint.
                // onItemClick dials it.
                alertView = new AlertView(null, null, "取消", null, new String[]{mSivCustomerService.getHint().toString()}, getContext(), AlertView.Style.ActionSheet, this);
                alertView.setCancelable(true);
                alertView.show();
                //客服电话
                break;
            case R.id.mLLCoupon:
                //优惠券
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(context);
                    return;
                }
                break;
            case R.id.mLLIntegral:
                //我的积分
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(context);
                    return;
                }
                // Does nothing until a purse has been loaded, because the points screen receives
                // the purse object.
                if (purse != null) {
                    MyIntegralActivity.start(context, purse);
                }
                break;
            case R.id.mLLPurse:
                //我的钱包
                if (!UserInfo.recognised) {
                    AccountHelper.showRecognitionPrompt(context);
                    return;
                }
                // Users without a pay password are sent to set one first. With a password but no
                // loaded purse, the tap is remembered in openPurseOnLoad and showPurse opens the
                // wallet once the data arrives.
                if (UserInfo.hasPayPassword) {
                    if (purse != null) {
                        openPurseOnLoad = false;
                        MyPurseActivity.start(context, purse);
                    } else {
                        openPurseOnLoad = true;
                    }
                } else {
                    SettingOrderPSActivity.start(getContext());
                }
                break;
        }
    }


    @Subscribe
    public void updateNews(JpushEvent event) {
        // Any push event triggers a reload of the unread count. The event's contents are not read.
        if (event != null) {
            if (presenter != null) {
                presenter.loadMessageCount(this.context);
            }
        }
    }
}
