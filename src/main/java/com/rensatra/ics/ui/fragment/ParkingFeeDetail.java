/*
 * Shows the detail screen for one parking fee payment. onCreateView inflates and binds the layout,
 * sizes the views and reads the payment id from the arguments. With an id it requests the detail
 * from the server; without one it shows an error toast and closes the activity. A successful
 * response fills two groups of label/value rows into one container: paid state and cost with red
 * values first, then type, creation time, duration and order number in plain text. The title bar's
 * left view finishes the host activity.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import com.rensatra.ics.domain.ParkingPayDetail;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import common.base.core.manager.AppHolder;
import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ParkingFeeDetail extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.ll_payment_detail)
    LinearLayout mLlPaymentDetail;
    @BindView(R.id.iv_pay_icon)
    ImageView mIvPayIcon;
    @BindView(R.id.tv_pay_name)
    TextView mTvPayName;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.v_split)
    View mVSplit;
    @BindView(R.id.v_split1)
    View mVSplit1;
    @BindView(R.id.iv_pay_finish_icon)
    ImageView ivPayFinishIcon;
    @BindView(R.id.iv_finish_property)
    ImageView ivFinishProperty;
    @BindView(R.id.rl_finish_property_info)
    RelativeLayout rlFinishPropertyInfo;
    @BindView(R.id.tv_pay_finish_name)
    TextView tvPayFinishName;
    @BindView(R.id.tv_property_info)
    TextView tvPropertyInfo;
    @BindView(R.id.ll_property_info)
    LinearLayout llPropertyInfo;
    @BindView(R.id.tv_property_unit_title)
    TextView tvPropertyUnitTitle;
    @BindView(R.id.tv_property_unit)
    TextView tvPropertyUnit;
    /**
     * Set from getActivity() in onCreateView before initViews runs; every dp2px call and every
     * created row view depends on it.
     */
    private Context context;
    /**
     * Boxed id read from the arguments; 0 means no usable id, because Bundle.getLong returns 0 for
     * a missing key.
     */
    private Long paymentId;
    /**
     * Insertion-ordered, so plain rows appear in the order they were put. It is created lazily and
     * cleared at the start of each parsed response.
     */
    private LinkedHashMap<String, String> detailMap;
    private ParkingPayDetail payDetail;
    /**
     * 设置详细item
     */
    private void setItemAttr(SettingItemView item) {
        // Gives every row the same look: label with 28dp left and 34dp top and bottom margins, and
        // value aligned right with a 28dp right margin. Both row groups match this way.
        item.setContentSize(ResourceUtils.getInteger(R.integer.text_title_size));
        item.setHintSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        item.setContentMargin(
                DensityUtils.dp2px(context, 28),
                DensityUtils.dp2px(context, 34),
                DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 34)
        );
        item.setHintGravity(Gravity.RIGHT);
        item.setHintMargin(0, 0, DensityUtils.dp2px(context, 28), 0);
    }

    /**
     * 添加详细item
     */
    private void addItemView(LinkedHashMap<String, String> map) {
        // Each entry becomes one SettingItemView followed by a divider view of height 1 and width
        // -1. Rows are appended after any children mLlPaymentDetail already has. Values are
        // wrapped by setRedText, so content must be non-null.
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            SettingItemView item = new SettingItemView(context);
            item.setContent(entry.getKey());
            item.setHint(setRedText(entry.getValue()));
            setItemAttr(item);

            View view = new View(context);
            ViewUtils.setHeight(view, 1);
            ViewUtils.setWidth(view, -1);
            view.setBackgroundResource(R.color.split_pay);

            mLlPaymentDetail.addView(item);
            mLlPaymentDetail.addView(view);
        }
    }


    /**
     * 设置item内容红色
     */
    private SpannableStringBuilder setRedText(String content) {
        // Colours the whole string red with one span from 0 to its length; an empty string gives a
        // zero-length span. A null content fails on length().
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan(redSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Relies on context already being set, since all sizes go through dp2px. Only the title bar is
     * null-checked; the other bound views are used directly.
     */
    protected void initViews() {
        if (mTitleBar != null) {
            mTitleBar.setLeftViewPadding(DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 14), DensityUtils.dp2px(context, 50), DensityUtils.dp2px(context, 14));
            mTitleBar.setRightViewPadding(DensityUtils.dp2px(context, 50),DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 15));
        }
        ViewUtils.setHeight(mIvPayIcon, DensityUtils.dp2px(context, 52));
        ViewUtils.setWidth(mIvPayIcon, DensityUtils.dp2px(context, 52));
        ViewUtils.setTextSize(mTvPayName, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(mTvPayMoney, ResourceUtils.getInteger(R.integer.text_super_big_size));
        ViewUtils.setHeight(mVSplit,DensityUtils.dp2px(context, 26));
        ViewUtils.setHeight(mVSplit1, DensityUtils.dp2px(context, 50));
        ViewUtils.setHeight(ivPayFinishIcon, DensityUtils.dp2px(context, 52));
        ViewUtils.setWidth(ivPayFinishIcon, DensityUtils.dp2px(context, 52));
        LayoutUtils.setMargins(ivPayFinishIcon, 20, 44, 20, 96);
        ViewUtils.setTextSize(tvPayFinishName, ResourceUtils.getInteger(R.integer.text_title_size));
        /**
         * 物业
         */
        LayoutUtils.setMargins(ivFinishProperty, 0, 34, 0, 20);
        // The property image is sized at 244dp wide by 272dp tall.
        ViewUtils.setHeight(ivFinishProperty, DensityUtils.dp2px(context, 272));
        ViewUtils.setWidth(ivFinishProperty, DensityUtils.dp2px(context, 244));
        ViewUtils.setTextSize(tvPropertyInfo, ResourceUtils.getInteger(R.integer.text_title_size));
        tvPropertyInfo.setPadding(0, 0, 0, DensityUtils.dp2px(context, 48));
        ViewUtils.setTextSize(tvPropertyUnitTitle, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(tvPropertyUnit, ResourceUtils.getInteger(R.integer.text_title_size));
        tvPropertyUnitTitle.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 34), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 34));//设置内边距
        tvPropertyUnit.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 34), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 34));
    }

    private void bindListeners() {
        // The left title-bar view closes the whole host activity, not just this fragment.
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /*
    加载停车缴费详情
     */
    public void loadPayDetail() {
        // Query parameters are the payment id and the site id held in UserInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("id", paymentId);
        params.put("siteId", UserInfo.siteId);
        // The request is tied to this fragment's lifecycle. The progress dialog opens on subscribe
        // and closes in doOnTerminate, which runs on both completion and error.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_pay_detail_parking), params)
                .compose(LifecycleTransformers.bindLifecycle(ParkingFeeDetail.this))
                .doOnSubscribe((disposable -> {
                    PrettyProgressDialog.show(context);
                }))
                .doOnTerminate((() -> {
                    PrettyProgressDialog.close();
                }))
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String body) {
                        // A null parse result closes the current activity through AppHolder. A
                        // non-null result with a null obj leaves the screen as it is.
                        NormalJson<ParkingPayDetail> payDetailNormalJson = JsonUtils.parseNormalJson(context,
                                body, ParkingPayDetail.class, true);
                        if (payDetailNormalJson != null) {
                            if (detailMap == null)
                                detailMap = new LinkedHashMap<>();
                            detailMap.clear();
                            payDetail = payDetailNormalJson.getObj();
                            if (payDetail != null) {
                                // A loaded detail shows the property-info block and hides the
                                // finished-property block. The money TextView is hidden because
                                // the amount appears as a row instead.
                                llPropertyInfo.setVisibility(View.VISIBLE);
                                rlFinishPropertyInfo.setVisibility(View.GONE);
                                // Builds the title from the plate; for example, car number AB123
                                // gives "停车费(AB123)".
                                mTvPayName.setText("停车费" + '(' + payDetail.getCarNo() + ')');
                                mTvPayMoney.setVisibility(View.GONE);
                                // The first group goes through addItemView right away. Its red
                                // rows therefore sit above the rows later added from detailMap.
                                LinkedHashMap<String, String> mLinkedHashMap = new LinkedHashMap<>();
                                mLinkedHashMap.put(getString(R.string.payment_state), "已缴费");
                                // A money value of 0 or less shows the data_null string. Otherwise
                                // %s appends the unit, so 30 gives "30元".
                                mLinkedHashMap.put(getString(R.string.payment_coast), payDetail.getMoney() <= 0 ? getString(R.string.data_null) : String.format(Locale.CHINA,
                                        "%s元", payDetail.getMoney()));
                                addItemView(mLinkedHashMap);
                                // Any non-empty payment type shows the fixed parking-fee label
                                // rather than the type value itself. An empty or null type shows
                                // data_null.
                                detailMap.put(getString(R.string.payment_type), TextUtils.isEmpty(payDetail.getPaymentType()) ? getString(R.string.data_null) : "停车费");
                                // Creation time of 0 or less shows data_null; otherwise it is
                                // formatted by DateUtils.formatTime.
                                detailMap.put(getString(R.string.pay_create_time), payDetail.getCreateTime() <= 0 ? getString(R.string.data_null) : DateUtils.formatTime(payDetail.getCreateTime()));
                                // Duration in months; for example, 3 gives "3个月", and 0 or less
                                // gives data_null.
                                detailMap.put(getString(R.string.pay_over_time), payDetail.getMonth() <= 0 ? getString(R.string.data_null):
                                        String.format(Locale.CHINA,
                                        "%s个月", payDetail.getMonth()));
                                detailMap.put(getString(R.string.pay_order_num), TextUtils.isEmpty(payDetail.getSno()) ? getString(R.string.data_null) : payDetail.getSno());
                                // Appends the four plain rows below the red ones.
                                showDetailMap();
                            }
                        } else {
                            // Reached only when parsing returned null.
                            AppHolder.getInstance().finishCurrentActivity();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same row-and-divider building as addItemView, but values from detailMap are shown as plain,
     * uncoloured text.
     */
    private void showDetailMap() {
        Set<Map.Entry<String, String>> entries = detailMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            SettingItemView item = new SettingItemView(context);
            item.setContent(entry.getKey());
            item.setHint(entry.getValue());
            setItemAttr(item);

            View view = new View(context);
            ViewUtils.setHeight(view, 1);
            ViewUtils.setWidth(view, -1);
            view.setBackgroundResource(R.color.split_pay);
            mLlPaymentDetail.addView(item);
            mLlPaymentDetail.addView(view);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through ResourceUtils without the container, so no parent is attached here.
        View view = ResourceUtils.inflate(R.layout.fragment_park_fee_detail);
        ButterKnife.bind(this, view);
        // Must come before initViews, which converts sizes using this context.
        context = this.getActivity();
        initViews();
        // getArguments() must be non-null; a missing "paymentId" key yields 0, which is boxed
        // here.
        paymentId = getArguments().getLong("paymentId");
        // equals(0L) compares the boxed value. A zero id skips the request, shows a toast and
        // closes the activity.
        if (!paymentId.equals(0L)) {
            loadPayDetail();
        } else {
            showResToast(R.string.get_data_error, 2);
            AppHolder.getInstance().finishCurrentActivity();
        }
        // Listeners are bound after the request starts, even when the activity has just been asked
        // to finish.
        bindListeners();
        return view;
    }
}
