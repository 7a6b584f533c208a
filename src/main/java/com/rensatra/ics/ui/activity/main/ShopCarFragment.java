/*
 * Shows a shopping cart screen that is fixed in its empty state. The first onCreateView inflates
 * the layout, binds the views, pads the top bar, and displays the no-goods image and text. The
 * inflated view is cached in rootView and returned unchanged on later calls, so binding and setup
 * happen once per fragment instance.
 */
package com.rensatra.ics.ui.activity.main;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.fragment.BaseFragment;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Describe: 购物车
 *
 */
public class ShopCarFragment extends BaseFragment {

    @BindView(R.id.mSmartRefreshShopCar)
    SmartRefreshLayout mSmartRefreshShopCar;
    @BindView(R.id.mRecyclerShopCar)
    RecyclerView mRecyclerShopCar;
    @BindView(R.id.mErrorState)
    ConstraintLayout mErrorState;
    @BindView(R.id.mLLNetworkError)
    LinearLayout mLLNetworkError;
    @BindView(R.id.mRLNoData)
    RelativeLayout mRLNoData;
    @BindView(R.id.mConstraintBar)
    ConstraintLayout mConstraintBar;
    @BindView(R.id.iv_common)
    ImageView mIVCommon;
    @BindView(R.id.tv_common)
    TextView mTVCommon;

    /**
     * Cached inflated layout. Its being null is what decides whether onCreateView inflates and
     * sets up the views.
     */
    private View rootView;

    /**
     * On SDK levels above Lollipop, the top bar gets top padding equal to the larger of the status
     * bar height and 45dp. For example, at density 3, 45dp is 135px, so a 72px status bar gives
     * 135px of padding. Both branches use the same 45dp conversion.
     */
    private void showEmptyView(){
        // 为状态栏留出顶部间距
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int statusHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            int actualHeight = DensityUtils.dp2px(getActivity(), 45.0F);
            if (statusHeight > actualHeight) {
                mConstraintBar.setPadding(0, statusHeight, 0, 0);
            } else {
                mConstraintBar.setPadding(0, DensityUtils.dp2px(getActivity(), 45.0F), 0, 0);
            }
        }

        // Shows the error container together with its no-data child. The network-error layout
        // inside it keeps its own visibility.
        mErrorState.setVisibility(View.VISIBLE);
        mRLNoData.setVisibility(View.VISIBLE);
        mIVCommon.setImageResource(R.mipmap.no_market);
        mTVCommon.setText("暂无商品");
    }

    private void initListeners() {

    }

    private void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every call, including when the cached view is reused, so the light status bar is
        // set again each time the view is created.
        StatusBarUtils.setLightStatusBar(getActivity(), true);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shop_car, container, false);
            ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            showEmptyView();
            initData();
            initListeners();
            if (isAdded()) {
                getActivity();
            }
        }
        // Returns the same View object on every call after the first.
        return rootView;
    }
}
