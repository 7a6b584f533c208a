/*
 * Shows one payment record, fetched by the "paymentId" intent extra, and lets the user go on to
 * pay it. onCreate binds and sizes the views, builds the money format, then starts
 * loadPaymentDetail; with no id it shows an error toast and finishes instead. The response's state
 * picks the layout: state 0 fills the pending panel, and state 1 fills either a receipt (when the
 * "detail" extra is true) or the finished panel. Label/value pairs collect in paymentDetailMap and
 * showPaymentDetails turns them into rows, while the pay button hands payDetail on to
 * OrderPayActivity.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.PayDetail;
import com.rensatra.ics.domain.PaymentResult;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

public class ConfirmPaymentInformationActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.ll_payment_detail)
    LinearLayout mLlPaymentDetail;

    @BindView(R.id.btn_pay_immediately)
    Button mBtnPayImmediately;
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
    @BindView(R.id.tv_pay_finish_name)
    TextView tvPayFinishName;
    @BindView(R.id.iv_finish_property)
    ImageView ivFinishProperty;
    @BindView(R.id.tv_property_info)
    TextView tvPropertyInfo;
    @BindView(R.id.tv_property_unit_title)
    TextView tvPropertyUnitTitle;
    @BindView(R.id.tv_property_unit)
    TextView tvPropertyUnit;
    @BindView(R.id.ll_property_info)
    LinearLayout llPropertyInfo;
    @BindView(R.id.rl_finish_property_info)
    RelativeLayout rlFinishPropertyInfo;

    /**
     * Read from the "paymentId" extra in onCreate and sent as the "id" query parameter; left null
     * when the extra is absent, which makes onCreate finish without a request.
     */
    private String paymentId;
    /**
     * Replaced by each successful response, possibly with null; pay() does nothing while it is
     * null.
     */
    private PayDetail payDetail;
    /**
     * Row label to value in insertion order, because showPaymentDetails renders rows in the order
     * the branches put them; created on the first success and cleared before each refill.
     */
    private LinkedHashMap<String, String> paymentDetailMap;
    /**
     * Pattern "###.###" drops trailing zeros and keeps at most three decimals, so 100 shows as
     * "100", 12.50 as "12.5" and 3.14159 as "3.142".
     */
    private DecimalFormat moneyFormat;

    /**
     * Queries the payment-detail endpoint with paymentId and UserInfo.siteId, then fills the
     * screen from the parsed PayDetail.
     */
    private void loadPaymentDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", paymentId);
        params.put("siteId", UserInfo.siteId);

        // A new ApiService proxy is created from the shared Retrofit instance on every call.
        ApiService apiService = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class);

        // The progress dialog opens on subscribe and closes on terminate, which covers success and
        // error alike; the lifecycle transformer for this activity is composed in before
        // subscribing.
        apiService.getWithQuery(context.getString(R.string.url_get_payment_detail), params)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        // A null NormalJson leads to finish() below; a non-null one carries the
                        // PayDetail in getObj().
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(context, result, PayDetail.class, true);

                        if (normalJson != null) {
                            if (paymentDetailMap == null) {
                                paymentDetailMap = new LinkedHashMap<>();
                            }
                            // Cleared so that pairs from an earlier response are not mixed into
                            // this one.
                            paymentDetailMap.clear();

                            payDetail = (PayDetail) normalJson.getObj();
                            // A null PayDetail, or any state other than 0 or 1, leaves the layout
                            // as inflated and adds no rows.
                            if (payDetail != null) {
                                switch (payDetail.getState()) {
                                    // State 0 is the pending panel: the amount, the pay button
                                    // left as inflated, and three rows for room, creation time and
                                    // remark.
                                    case 0:
                                        llPropertyInfo.setVisibility(View.VISIBLE);
                                        rlFinishPropertyInfo.setVisibility(View.GONE);
                                        titleBar.setMiddleText(payDetail.getPaymentType());
                                        //拼接缴费主项
                                        mTvPayName.setText(payDetail.getPaymentType());
                                        // Example: a money value of 12.5 shows as "12.5元".
                                        mTvPayMoney.setText(String.format(Locale.CHINA, "%s元", moneyFormat.format(payDetail.getMoney())));

                                        paymentDetailMap.put(getString(R.string.payment_room), String.format(Locale.CHINA, "%s", StringUtils.isEmpty(payDetail.getRoomName()) ? getString(R.string.data_null) : payDetail.getRoomName()));
                                        // A creation date of 0 or less counts as absent and shows
                                        // the data_null text; the "%s" format only copies the
                                        // chosen string.
                                        paymentDetailMap.put("创建时间", String.format(Locale.CHINA, "%s", payDetail.getCreateDate() > 0 ? DateUtils.formatRelativeTime(payDetail.getCreateDate()) : getString(R.string.data_null)));
                                        paymentDetailMap.put("备注", String.format(Locale.CHINA, "%s", StringUtils.isEmpty(payDetail.getDescription()) ? getString(R.string.data_null) : payDetail.getDescription()));

                                        showPaymentDetails();
                                        break;
                                    // State 1 has two layouts: receipt rows when the caller set
                                    // the "detail" extra to true, otherwise the finished panel.
                                    case 1:
                                        if (getIntent().getBooleanExtra("detail", false)) {
                                            llPropertyInfo.setVisibility(View.VISIBLE);
                                            rlFinishPropertyInfo.setVisibility(View.GONE);

                                            titleBar.setMiddleText(payDetail.getPaymentType());
                                            mTvPayName.setText(payDetail.getPaymentType());
                                            mTvPayMoney.setTextColor(ResourceUtils.getColor(R.color.primaryColor));
                                            // The receipt prefixes the amount with a minus and
                                            // colours it primaryColor, e.g. 12.5 shows as
                                            // "-12.5元".
                                            mTvPayMoney.setText(String.format(Locale.CHINA, "-%s元", moneyFormat.format(payDetail.getMoney())));
                                            paymentDetailMap.put(getString(R.string.payment_state), "已缴费");
                                            paymentDetailMap.put(getString(R.string.payment_coast), String.format(Locale.CHINA, "%s元", moneyFormat.format(payDetail.getMoney())));// 费用
                                            paymentDetailMap.put(getString(R.string.payment_type), StringUtils.isEmpty(payDetail.getPaymentType()) ? getString(R.string.data_null) : payDetail.getPaymentType());//类型
                                            paymentDetailMap.put(getString(R.string.payment_room), StringUtils.isEmpty(payDetail.getRoomName()) ? getString(R.string.data_null) : payDetail.getRoomName());//房号

                                            // Only the first PaymentResult feeds the date and
                                            // order-number rows; with a null or empty list both
                                            // are left out, so the receipt has five rows instead
                                            // of seven.
                                            List<PaymentResult> paymentResults = payDetail.getPaymentResults();
                                            if (paymentResults != null && paymentResults.size() > 0) {
                                                PaymentResult paymentResult = paymentResults.get(0);
                                                paymentDetailMap.put("缴费日期", DateUtils.formatDateTime(paymentResult.getCreateTime()));
                                                paymentDetailMap.put("缴费订单号", paymentResult.getSno());
                                            }

                                            paymentDetailMap.put("备注", StringUtils.isEmpty(payDetail.getDescription()) ? getString(R.string.data_null) : payDetail.getDescription());
                                            showPaymentDetails();

                                            // The pay button is hidden only in this receipt
                                            // branch.
                                            mBtnPayImmediately.setVisibility(View.GONE);
                                        } else {
                                            // Without the extra, the finished panel replaces the
                                            // property panel and shows the payment type and
                                            // UserInfo.siteName; no rows are added.
                                            llPropertyInfo.setVisibility(View.GONE);
                                            rlFinishPropertyInfo.setVisibility(View.VISIBLE);

                                            titleBar.setMiddleText(payDetail.getPaymentType());
                                            mTvPayName.setText(payDetail.getPaymentType());

                                            tvPayFinishName.setText(payDetail.getPaymentType());
                                            tvPropertyUnit.setText(UserInfo.siteName);
                                        }
                                        break;
                                }
                            }
                        } else {
                            // An unparseable response closes the screen, whereas onFailure below
                            // does nothing, so a request error leaves it open with no rows.
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
    }

    /**
     * Appends, for each map entry in order, a SettingItemView with the key as content and the
     * value as hint, then a divider; three entries add six children to mLlPaymentDetail.
     */
    private void showPaymentDetails() {
        for (Map.Entry<String, String> value : paymentDetailMap.entrySet()) {
            SettingItemView itemView = new SettingItemView(context);
            itemView.setContent(value.getKey());
            itemView.setHint(value.getValue());
            styleDetailItem(itemView);

            //分割线
            View view = new View(context);
            ViewUtils.setHeight(view, 1);
            // -1 is the value of LayoutParams.MATCH_PARENT, giving a full-width divider of height
            // 1.
            ViewUtils.setWidth(view, -1);
            view.setBackgroundResource(R.color.split_pay);

            mLlPaymentDetail.addView(itemView);
            mLlPaymentDetail.addView(view);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_payment_information);
        // Views must be bound before initTitleBar and initViews, which size them.
        ButterKnife.bind(this);
        initTitleBar();
        initViews();//初始化界面

        // Must exist before loadPaymentDetail, whose success callback formats every amount with
        // it.
        moneyFormat = new DecimalFormat("###.###");

        if (getIntent().hasExtra("paymentId")) {
            paymentId = getIntent().getStringExtra("paymentId");
        }

        // An id that is absent or empty shows the get_data_error toast and closes the screen
        // without sending any request.
        if (!StringUtils.isEmpty(paymentId)) {
            loadPaymentDetail();
        } else {
            showToast(getString(R.string.get_data_error), 2);
            finish();
        }
    }


    /**
     * Opens OrderPayActivity with type "type_property" and the loaded PayDetail; taps before a
     * response arrives, or after one with no object, do nothing. Passing the object through
     * putExtra requires PayDetail to be Serializable or Parcelable.
     */
    @OnClick(R.id.btn_pay_immediately)
    public void pay(View view) {
        if (payDetail == null) {
            return;
        }

        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("type", "type_property");

        intent.putExtra("property_detail", payDetail);

        startActivity(intent);
    }

    /**
     * Label margins are 28 left, 34 top and bottom and 0 right, each converted by
     * DensityUtils.dp2px; the value is right-aligned with a 28 right margin, so label and value
     * sit at opposite edges of the row.
     */
    private void styleDetailItem(SettingItemView itemView) {
        itemView.setContentSize(ResourceUtils.getInteger(R.integer.text_title_size));
        itemView.setHintSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        itemView.setContentMargin(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 34), DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 34));
        itemView.setHintGravity(Gravity.RIGHT);
        itemView.setHintMargin(0, 0, DensityUtils.dp2px(context, 28), 0);
    }

    /**
     * Sizes the inflated views once from onCreate, before any data arrives: the pending panel's
     * icon, texts and split heights, the bottom pay button, and the finished panel's icons and
     * texts; text sizes come from integer resources.
     */
    @Override
    protected void initViews() {
        super.initViews();
        //主项icon
        ViewUtils.setHeight(mIvPayIcon, DensityUtils.dp2px(context, 52));
        ViewUtils.setWidth(mIvPayIcon, DensityUtils.dp2px(context, 52));
        // LayoutUtils.setPadding gets raw numbers, unlike the dp2px-converted sizes around it.
        LayoutUtils.setPadding(mIvPayIcon, 20, 44, 20, 96);
        //主项名称
        ViewUtils.setTextSize(mTvPayName, ResourceUtils.getInteger(R.integer.text_title_size));
        //主项价格
        ViewUtils.setTextSize(mTvPayMoney, ResourceUtils.getInteger(R.integer.text_super_big_size));

        //分割线
        ViewUtils.setHeight(mVSplit, DensityUtils.dp2px(context, 26));
        ViewUtils.setHeight(mVSplit1, DensityUtils.dp2px(context, 50));

        //缴费按钮
        LayoutUtils.setBottomButton(context, mBtnPayImmediately);

        //缴费完成状态
        ViewUtils.setHeight(ivPayFinishIcon, DensityUtils.dp2px(context, 52));
        ViewUtils.setWidth(ivPayFinishIcon, DensityUtils.dp2px(context, 52));
        LayoutUtils.setPadding(ivPayFinishIcon, 20, 44, 20, 96);

        ViewUtils.setTextSize(tvPayFinishName, ResourceUtils.getInteger(R.integer.text_title_size));

        //缴费成功图片
        LayoutUtils.setPadding(ivFinishProperty, 0, 34, 0, 20);
        ViewUtils.setHeight(ivFinishProperty, DensityUtils.dp2px(context, 272));
        ViewUtils.setWidth(ivFinishProperty, DensityUtils.dp2px(context, 244));
        ViewUtils.setTextSize(tvPropertyInfo, ResourceUtils.getInteger(R.integer.text_title_size));
        // View.setPadding takes pixels, so the 48 is converted first.
        tvPropertyInfo.setPadding(0, 0, 0, DensityUtils.dp2px(context, 48));

        ViewUtils.setTextSize(tvPropertyUnitTitle, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(tvPropertyUnit, ResourceUtils.getInteger(R.integer.text_title_size));

        tvPropertyUnitTitle.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 34), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 34));
        tvPropertyUnit.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 34), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 34));
    }
}
