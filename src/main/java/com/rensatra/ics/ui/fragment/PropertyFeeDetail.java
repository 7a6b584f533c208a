/*
 * Starts from the payment id in the arguments, requests that payment's detail from the server
 * together with the site id, and turns the answer into rows of a list. onCreateView binds the
 * views and sets context before loadPayDetail runs, and showPayDetail and addRows use both, so
 * that order is needed. showPayDetail clears the list and adds the red state and amount rows
 * first, then the plain rows, through the static addRows. A subclass changes only the title by
 * overriding getTitle.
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

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.domain.PayDetail;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Shows one property payment of the family bill, identified by the "paymentId" argument: its
 * name, then the state and the amount (in red) and the payment's type, time, period and room as
 * rows of label and value. Without a payment id the screen closes.
 */
public class PropertyFeeDetail extends BaseFragment {
    TitleBar mTitleBar;
    ImageView mIvPayIcon;
    TextView mTvPayName;
    TextView mTvPayMoney;
    LinearLayout mLlPaymentDetail;
    View mVSplit;
    View mVSplit1;
    ImageView ivPayFinishIcon;
    TextView tvPayFinishName;
    ImageView ivFinishProperty;
    TextView tvPropertyInfo;
    TextView tvPropertyUnitTitle;
    TextView tvPropertyUnit;
    LinearLayout llPropertyInfo;
    RelativeLayout rlFinishPropertyInfo;

    /**
     * The host activity, set in onCreateView; the request, the parsing and the new rows all use
     * it.
     */
    Context context;
    /**
     * Zero when the arguments carry no id.
     */
    private long paymentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_fee_detail, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // The title comes from getTitle, so a subclass such as ScheduleFeeDetail shows its own.
        mTitleBar.setMiddleText(getTitle());
        mTitleBar.setLeftViewOnClickListener(v -> getActivity().finish());
        ViewUtils.setTextSize(mTvPayName, ResourceUtils.getInteger(R.integer.text_title_size));
        // No arguments, or no "paymentId" key in them, both give 0.
        paymentId = getArguments() == null ? 0 : getArguments().getLong("paymentId");
        // Only a positive id is requested; 0 or a negative id shows the error toast and closes the
        // host activity instead.
        if (paymentId > 0) {
            loadPayDetail();
        } else {
            showResToast(R.string.get_data_error, 2);
            getActivity().finish();
        }
        return view;
    }

    /** The title bar's text. */
    String getTitle() {
        return "缴费详情";
    }

    private void loadPayDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", paymentId);
        params.put("siteId", UserInfo.siteId);
        // The progress dialog opens when the request is subscribed and closes when it ends, on
        // success or on error; bindLifecycle ties the request to this fragment's lifecycle.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_payment_detail), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String body) {
                        NormalJson normalJson = JsonUtils.parseNormalJson(context, body, PayDetail.class, true);
                        // A null parse result, or one with no object, leaves the list empty.
                        if (normalJson != null && normalJson.getObj() != null) {
                            showPayDetail((PayDetail) normalJson.getObj());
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

    private void showPayDetail(PayDetail payDetail) {
        // The amount is shown as a row below, so the separate amount text stays hidden, as does
        // the finished-payment block.
        llPropertyInfo.setVisibility(View.VISIBLE);
        rlFinishPropertyInfo.setVisibility(View.GONE);
        mTvPayMoney.setVisibility(View.GONE);
        // The name is the type, with the month in parentheses when there is one: type A and month
        // M give "A(M)".
        mTvPayName.setText(TextUtils.isEmpty(payDetail.getMonth()) ? payDetail.getPaymentType()
                : String.format(Locale.CHINA, "%s(%s)", payDetail.getPaymentType(), payDetail.getMonth()));
        String dataNull = getString(R.string.data_null);
        // Clearing first keeps a second answer from doubling the rows.
        mLlPaymentDetail.removeAllViews();
        // LinkedHashMap keeps the order of put, which is the order the rows appear in.
        LinkedHashMap<String, String> redRows = new LinkedHashMap<>();
        // State 1 means paid; any other value shows as unpaid.
        redRows.put(getString(R.string.payment_state), payDetail.getState() == 1 ? "已缴费" : "未缴费");
        // An amount of 0 or less shows the data_null text; 12.5 shows as "12.50元".
        redRows.put(getString(R.string.payment_coast), payDetail.getMoney() <= 0 ? dataNull
                : String.format(Locale.CHINA, "%.2f元", payDetail.getMoney()));
        addRows(context, mLlPaymentDetail, redRows, true);
        LinkedHashMap<String, String> rows = new LinkedHashMap<>();
        rows.put(getString(R.string.payment_type), TextUtils.isEmpty(payDetail.getPaymentType()) ? dataNull : payDetail.getPaymentType());
        // A creation time of 0 or less counts as missing.
        rows.put(getString(R.string.pay_create_time), payDetail.getCreateDate() <= 0 ? dataNull : DateUtils.formatDateTime(payDetail.getCreateDate()));
        // The pay_over_time row shows the month.
        rows.put(getString(R.string.pay_over_time), TextUtils.isEmpty(payDetail.getMonth()) ? dataNull : payDetail.getMonth());
        rows.put(getString(R.string.payment_room), TextUtils.isEmpty(payDetail.getFullName()) ? dataNull : payDetail.getFullName());
        addRows(context, mLlPaymentDetail, rows, false);
    }

    /**
     * Adds to the list a row of label and value per entry, each followed by a 1px divider; the
     * parking card's confirm page lists its fee with it too.
     */
    static void addRows(Context context, LinearLayout list, LinkedHashMap<String, String> rows, boolean red) {
        // One item and one divider are added per entry, in the map's order, so the last row is
        // also followed by a divider.
        for (Map.Entry<String, String> entry : rows.entrySet()) {
            SettingItemView item = new SettingItemView(context);
            item.setContent(entry.getKey());
            if (red) {
                // In the red case the whole value, from 0 to its length, is coloured red.
                SpannableStringBuilder value = new SpannableStringBuilder(entry.getValue());
                value.setSpan(new ForegroundColorSpan(Color.RED), 0, value.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                item.setHint(value);
            } else {
                item.setHint(entry.getValue());
            }
            item.setContentSize(ResourceUtils.getInteger(R.integer.text_title_size));
            item.setHintSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
            // 28dp on the left and 34dp above and below the label set the row's height and inset;
            // the value gets 28dp on the right, matching the label's left inset.
            item.setContentMargin(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 34),
                    0, DensityUtils.dp2px(context, 34));
            item.setHintGravity(Gravity.RIGHT);
            item.setHintMargin(0, 0, DensityUtils.dp2px(context, 28), 0);

            View divider = new View(context);
            ViewUtils.setHeight(divider, 1);
            ViewUtils.setWidth(divider, -1);
            divider.setBackgroundResource(R.color.split_pay);
            list.addView(item);
            list.addView(divider);
        }
    }
}
