/*
 * Lets the user pick a monthly or yearly parking period and a number of periods for the car given
 * in the "car" extra, fetches the matching fee, and forwards it to the confirmation screen.
 * initData reads the car and builds the first option list. Each picker choice then updates the
 * shared fields timeType and feeCount and calls requestFeeInfo again, which stores the result in
 * feeInfo and shows its price. next sends feeInfo on to PayOrConfirmInfoActivity as type 1, or
 * retries the request while no fee is loaded.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.app.callback.OnOptionSelectedListener;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.FeeInfo;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.OptionPicker;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

public class PrePaymentActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_pay_icon)
    ImageView mIvPayIcon;
    @BindView(R.id.tv_pay_name)
    TextView mTvPayName;
    @BindView(R.id.v_split)
    View mVSplit;
    @BindView(R.id.siv_license_plate_number)
    SettingItemView mSivLicensePlateNumber;
    @BindView(R.id.siv_garage_type)
    SettingItemView mSivGarageType;
    @BindView(R.id.siv_time_type)
    SettingItemView mSivTimeType;
    @BindView(R.id.siv_fee_time)
    SettingItemView mSivFeeTime;
    @BindView(R.id.siv_total_price)
    SettingItemView mSivTotalPrice;
    @BindView(R.id.v_split1)
    View mVSplit1;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Set from the "car" extra; requestFeeInfo reads its id and next reads its number and owner
     * address, so it must be set before either runs.
     */
    private Car car;
    /**
     * Latest fee from the server, null until a request succeeds and reset to null when a request
     * fails; next checks it before navigating.
     */
    private FeeInfo feeInfo;
    /**
     * Labels for the period-count picker, rebuilt by fillFeeTimeOptions whenever timeType changes.
     */
    private ArrayList<String> feeTimeOptions = new ArrayList<>();
    /**
     * Number of periods, sent as "num": the picker index plus one, so the third label gives 3.
     */
    private int feeCount = 1;
    /**
     * Picker labels for the period kind: index 0 is the monthly card and index 1 the yearly card.
     */
    private ArrayList<String> timeTypeOptions = new ArrayList<String>() {{
        add("月卡");
        add("年卡");
    }};
    /**
     * Period kind, sent as "mold": 2 for monthly and 1 for yearly; it starts at 2 to match the
     * month labels that are built first.
     */
    private int timeType = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_payment);
        ButterKnife.bind(this);
        // initData must run before requestFeeInfo, because the request reads car.getId(). If the
        // "car" extra is missing, initData finishes the activity and nothing more is set up.
        initData();
        if (isFinishing()) {
            return;
        }
        fillCarInfo();
        setListeners();
        requestFeeInfo(true);
    }

    /**
     * Only non-empty values replace the hints, so a car without a number or address keeps the
     * layout's default hints.
     */
    private void fillCarInfo() {
        if (car != null && !StringUtils.isEmpty(car.getNo())) {
            mSivLicensePlateNumber.setHint(car.getNo());
        }
        if (car != null && !StringUtils.isEmpty(car.getOwnerAddress())) {
            mSivGarageType.setHint(car.getOwnerAddress());
        }
    }



    /**
     * Converts the icon and spacer sizes from dp to pixels and gives all five setting rows one
     * look; initData calls it before the car is read.
     */
    protected void setupViews() {
        ViewUtils.setTextSize(mTvPayName, ResourceUtils.getInteger(R.integer.text_title_big_size));
        ViewUtils.setWidth(mIvPayIcon, DensityUtils.dp2px(context, 52.0F));
        ViewUtils.setHeight(mIvPayIcon, DensityUtils.dp2px(context, 52.0F));
        LayoutUtils.setPadding(mIvPayIcon, 20, 26, 20, 26);
        ViewUtils.setHeight(mVSplit, DensityUtils.dp2px(context, 20.0F));
        ViewUtils.setHeight(mVSplit1, DensityUtils.dp2px(context, 80.0F));
        styleSettingItem(mSivLicensePlateNumber);
        styleSettingItem(mSivGarageType);
        styleSettingItem(mSivFeeTime);
        styleSettingItem(mSivTimeType);
        styleSettingItem(mSivTotalPrice);
        LayoutUtils.setBottomButton(context, mBtnNext);
    }

    /**
     * 填充车费年份月份时间选项
     */
    private void fillFeeTimeOptions() {
        // Clearing first keeps exactly twelve labels after each switch, because the same list
        // object is handed to the picker.
        feeTimeOptions.clear();
        // Both branches build twelve labels, "1月" to "12月" for monthly and "1年" to "12年"
        // otherwise, and show the first label to match feeCount 1.
        if (timeType == 2) {
            mSivFeeTime.setHint("1月");
            for (int i = 0; i < 12; i++) {
                feeTimeOptions.add(i + 1 + "月");
            }
        } else {
            mSivFeeTime.setHint("1年");
            for (int i = 1; i < 13; i++) {
                feeTimeOptions.add(i + "年");
            }
        }
    }

    private void setListeners() {
        mSivFeeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker.show(feeTimeOptions, new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        mSivFeeTime.setHint(feeTimeOptions.get(position));
                        // Example: choosing "3月" at index 2 sets feeCount to 3, and the fee is
                        // then fetched for three months.
                        feeCount = position + 1;
                        requestFeeInfo(true);
                    }
                });
            }
        });

        mSivTimeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker.show(timeTypeOptions, new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        mSivTimeType.setHint(timeTypeOptions.get(position));
                        // Index 0 (monthly) gives 1 + 0 + 1 = 2 and index 1 (yearly) gives 1, so
                        // timeType holds 2 or 1 rather than the picker index.
                        if (position == 0) {
                            timeType = 1 + position + 1;
                        } else {
                            timeType = position;
                        }
                        // The count is reset to match the first label that fillFeeTimeOptions
                        // shows next, "1月" or "1年".
                        feeCount = 1;
                        fillFeeTimeOptions();
                        requestFeeInfo(true);
                    }
                });
            }
        });
    }

    /**
     * Applies the same text sizes and dp margins to each row, so that every row styled in
     * setupViews matches.
     */
    private void styleSettingItem(SettingItemView settingItemView) {
        settingItemView.setContentSize(ResourceUtils.getInteger(R.integer.text_title_size));
        settingItemView.setHintSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        settingItemView.setContentMargin(DensityUtils.dp2px(context, 28.0F), DensityUtils.dp2px(context, 34.0F), DensityUtils.dp2px(context, 0.0F), DensityUtils.dp2px(context, 34.0F));
        LayoutUtils.setMargin(settingItemView, 0, 0, DensityUtils.dp2px(context, 28.0F), 0);
        settingItemView.setArrowMargin(DensityUtils.dp2px(context, 10.0F), 0, 0, 0);
    }

    /**
     * Asks for the fee at the current site for this car, with the current feeCount and timeType.
     * withMessage only decides whether errors show a toast, and every call in this class passes
     * true.
     */
    private void requestFeeInfo(final boolean withMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("carId", car.getId());
        params.put("num", feeCount);
        params.put("mold", timeType);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_parking_car_fee), params)
                .compose(LifecycleTransformers.bindLifecycle(PrePaymentActivity.this))
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String json) {
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(context, json, FeeInfo.class, true);
                        // A parse error or empty object only shows a toast when withMessage is
                        // true.
                        if (normalJson == null || normalJson.getObj() == null) {
                            // An empty reply leaves feeInfo and the total shown from any earlier
                            // request in place.
                            if (withMessage) {
                                showToast(R.string.get_pay_info_error, Toast.LENGTH_LONG);
                            }
                        } else {
                            // A successful result replaces any earlier fee; the total is shown as
                            // "￥ " plus the money, for example "￥ 300" for 300.
                            feeInfo = (FeeInfo) normalJson.getObj();
                            if (feeInfo != null) {
                                mSivTotalPrice.setHint(String.format(Locale.CHINA, "￥ %s", feeInfo.getMoney()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Clearing feeInfo makes next request the fee again instead of forwarding
                        // one fetched for an earlier choice.
                        feeInfo = null;
                        mSivTotalPrice.setHint("");
                        if (withMessage) {
                            showToast(R.string.get_pay_info_error, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        setupViews();
        fillFeeTimeOptions();
        if (getIntent().hasExtra("car")) {
            car = (Car) getIntent().getSerializableExtra("car");
        } else {
            showToast(R.string.get_data_error, Toast.LENGTH_LONG);
            finish();
        }

    }

    /**
     * With a fee loaded, copies the chosen count, period kind, plate number and owner address into
     * it and opens PayOrConfirmInfoActivity as type 1, where it becomes the "feeInfo" argument of
     * ConfirmParkingInfoFragment.
     */
    public void next(View view) {
        if (feeInfo == null) {
            // No fee yet, so this retries the request instead of navigating; the user has to press
            // again once it arrives.
            requestFeeInfo(true);
        } else {
            Intent intent = new Intent(context, PayOrConfirmInfoActivity.class);
            intent.putExtra("type", 1);
            feeInfo.setNum(feeCount);
            feeInfo.setMold(timeType);
            feeInfo.setExtraInfo(car.getNo());
            feeInfo.setAreaName(car.getOwnerAddress());
            intent.putExtra("feeInfo", feeInfo);
            startActivity(intent);
        }
    }
}
