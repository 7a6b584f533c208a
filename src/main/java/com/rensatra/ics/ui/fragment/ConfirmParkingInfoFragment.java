/*
 * onCreateView reads the fee from the arguments into feeInfo, showFeeInfo fills the header and
 * detail rows from it, and pay hands the same feeInfo to the payment builder. getPayName serves
 * both, so the header text and the payment description come from the same rule. Only the property
 * info block is shown; the finish block is hidden.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.FeeInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.payment.PaymentDialogBuilder;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Confirms a parking card payment before paying: the fee worked out on the previous screen (the
 * "feeInfo" argument: car, parking place, month or year card, count, amount) is shown, and the
 * pay button opens the payment sheet for it (pay type "type_parking"). With the "detail"
 * argument set the fee is only shown, without the pay button. Without a fee the screen closes.
 */
public class ConfirmParkingInfoFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_pay_icon)
    ImageView mIvPayIcon;
    @BindView(R.id.tv_pay_name)
    TextView mTvPayName;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.ll_payment_detail)
    LinearLayout mLlPaymentDetail;
    @BindView(R.id.btn_pay_immediately)
    Button mBtnPayImmediately;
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
     * The host activity, needed to add the detail rows.
     */
    private Context context;
    private FeeInfo feeInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_confirm_payment_information, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        mTitleBar.setMiddleText("停车费");
        // The back arrow closes the whole host activity, not just this fragment.
        mTitleBar.setLeftViewOnClickListener(v -> getActivity().finish());
        Bundle arguments = getArguments();
        // Missing arguments and a missing or null feeInfo end up the same way.
        feeInfo = arguments == null ? null : (FeeInfo) arguments.getSerializable("feeInfo");
        if (feeInfo == null) {
            showResToast(R.string.get_data_error, 2);
            getActivity().finish();
            // The inflated view is still returned, since onCreateView must return one even while
            // the activity finishes.
            return view;
        }
        // arguments is non-null here, because a null bundle yields a null feeInfo and returns
        // above.
        boolean detail = arguments.getBoolean("detail", false);
        mBtnPayImmediately.setVisibility(detail ? View.GONE : View.VISIBLE);
        showFeeInfo();
        return view;
    }

    private String getPayName() {
        // extraInfo wins over carNo when it is not empty. With extraInfo empty and carNo "X1" the
        // name is 停车费(X1); with both empty it is just 停车费.
        String carNo = TextUtils.isEmpty(feeInfo.getExtraInfo()) ? feeInfo.getCarNo() : feeInfo.getExtraInfo();
        return TextUtils.isEmpty(carNo) ? "停车费" : String.format(Locale.CHINA, "停车费(%s)", carNo);
    }

    private void showFeeInfo() {
        llPropertyInfo.setVisibility(View.VISIBLE);
        rlFinishPropertyInfo.setVisibility(View.GONE);
        mTvPayName.setText(getPayName());
        // Two decimals in yuan, e.g. 300.5 gives 300.50元.
        mTvPayMoney.setText(String.format(Locale.CHINA, "%.2f元", feeInfo.getMoney()));
        String dataNull = getString(R.string.data_null);
        // mold 2 is a month card, 1 a year card; num counts months or years.
        String unit = feeInfo.getMold() == 1 ? "年" : "个月";
        // LinkedHashMap keeps insertion order, so the rows appear as put: address, card type,
        // duration, end date.
        LinkedHashMap<String, String> rows = new LinkedHashMap<>();
        rows.put("车位地址", TextUtils.isEmpty(feeInfo.getAreaName()) ? dataNull : feeInfo.getAreaName());
        rows.put("卡类型", feeInfo.getMold() == 1 ? "年卡" : "月卡");
        // num 3 with a month card gives 3个月; zero or a negative number shows the data_null text.
        rows.put(getString(R.string.pay_over_time), feeInfo.getNum() <= 0 ? dataNull : feeInfo.getNum() + unit);
        rows.put("有效期至", TextUtils.isEmpty(feeInfo.getEndDatetime()) ? dataNull : feeInfo.getEndDatetime());
        // Cleared first, so a repeated call does not duplicate the rows.
        mLlPaymentDetail.removeAllViews();
        PropertyFeeDetail.addRows(context, mLlPaymentDetail, rows, false);
    }

    /** Opens the payment sheet for the fee; bound to the pay button. */
    public void pay() {
        // Guards a call made before the fee was read, or when it was missing.
        if (feeInfo == null) {
            return;
        }
        // The amount is formatted with Locale.US, which fixes the decimal point, so 300.5 is sent
        // as 300.50 whatever the device locale.
        new PaymentDialogBuilder()
                .setActivity(getActivity())
                .setAmount(String.format(Locale.US, "%.2f", feeInfo.getMoney()))
                .setOrderNo("type_parking")
                .setDesc(getPayName())
                .setFeeInfo(feeInfo)
                .build();
    }
}
