/*
 * Shows one parking payment, laid out by the integer type the caller passes. Type 9 picks a
 * renewal length for a Car with a TimeInterval, types 11 and 12 pay a TemporaryOrderInfo, and type
 * 10 shows month-card details without a pay button. initData reads the Intent extras and fills the
 * renewal choices; showByPayType then sets up the views and asks the presenter for the wallet.
 * Presenter results come back through onDataLoaded, which stores the FeeInfo, the temporary order
 * or the wallet balance in fields. The pay button hands those fields to presenter.showPayDialog,
 * so it only works once the matching result has arrived.
 */
package com.rensatra.ics.ui.activity.parking;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.app.callback.OnOptionSelectedListener;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.FeeInfo;
import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.TemporaryOrderInfo;
import com.rensatra.ics.domain.TimeInterval;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.parking.order.ParkingCallback;
import com.rensatra.ics.ui.activity.parking.presenter.ParkingPayCostPresenter;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.utils.ClickUtils;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.OptionPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParkingPayCostActivity extends BaseActivity implements ParkingCallback<FeeInfo> {

    @BindView(R.id.mFLBack)
    FrameLayout mFLBack;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mIVPayIcon)
    ImageView mIVPayIcon;
    @BindView(R.id.mSIVRenewalTime)
    SettingItemView mSIVRenewalTime;
    @BindView(R.id.mSIVRenewalStartTime)
    SettingItemView mSIVRenewalStartTime;
    @BindView(R.id.mSIVCarNum)
    SettingItemView mSIVCarNum;
    @BindView(R.id.mSIVParking)
    SettingItemView mSIVParking;
    @BindView(R.id.mSIVParkingLocationOrTime)
    SettingItemView mSIVParkingLocationOrTime;
    @BindView(R.id.mSIVHintOrEndTime)
    SettingItemView mSIVHintOrEndTime;
    @BindView(R.id.mTVAmount)
    TextView mTVAmount;
    @BindView(R.id.mBtnPay)
    Button mBtnPay;

    //车辆信息
    private Car car;
    //续费时长的显示文字
    private ArrayList<String> renewalLabels = new ArrayList<>();
    //续费时长对应的值
    private ArrayList<String> renewalValues;
    //路由过来的订单类型
    private int payType;
    private ParkingPayCostPresenter presenter;
    /**
     * Set only for type 9 when a car was passed. Its comma-separated interval supplies the renewal
     * choices, and its start time fills the start row.
     */
    private TimeInterval timeInterval;
    //钱包余额
    private double Balance;
    //计算好的金额
    private String amountText;
    //续费月数
    private int renewalMonths;
    //提交支付的实体对象
    private FeeInfo feeInfo;
    /**
     * Comes from the Intent or from onDataLoaded; the pay button does nothing for types 11 and 12
     * while it is null.
     */
    private TemporaryOrderInfo tempOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_paycost);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    private void initListeners() {
        mBtnPay.setOnClickListener(v -> {
            // Returns early when ClickUtils.isValidClick rejects the tap, so no dialog opens for
            // it.
            if (!ClickUtils.isValidClick()) {
                return;
            }
            switch (payType) {
                case 9:
                    // feeInfo stays null until a renewal length has been picked and a FeeInfo has
                    // come back through onDataLoaded, so the user is asked to choose first.
                    if (feeInfo == null) {
                        toast("请选择续费时长");
                        return;

                    }
                    // The renewal path passes feeInfo and no temporary order; the temporary branch
                    // below passes the order and a null fee.
                    presenter.showPayDialog(mTvTitle.getText().toString(), amountText, Balance,
                            feeInfo, car.getNo(), null);
                    break;
                //临时缴费
                case 11:
                case 12:
                    if (tempOrderInfo == null) {
                        return;
                    }
                    presenter.showPayDialog(mTvTitle.getText().toString(), amountText, Balance, null,
                            tempOrderInfo.getCarNo(), tempOrderInfo);
                    break;
                default:
                    break;
            }
        });
        mFLBack.setOnClickListener(v -> finish());
    }

    /**
     * Entry point for temporary orders. The extra keys must match the ones initData reads.
     */
    public static void start(Context context, int orderType, TemporaryOrderInfo temporaryOrderInfo) {
        context.startActivity(
                new Intent(context, ParkingPayCostActivity.class)
                        .putExtra("type", orderType)
                        .putExtra("temporaryOrderInfo", temporaryOrderInfo)
        );
    }

    /**
     * ParkingActivity calls this overload with type 9, passing the selected car and its loaded
     * time interval.
     */
    public static void start(Context context, int type, Car car, TimeInterval timeInterval) {
        context.startActivity(
                new Intent(context, ParkingPayCostActivity.class)
                        .putExtra("type", type)
                        .putExtra("car", car)
                        .putExtra("timeInterval", timeInterval));
    }

    @Override
    protected void initData() {
        presenter = new ParkingPayCostPresenter(this, this);
        // A missing type yields 0, which matches no case here or in the pay button, so only the
        // wallet load runs.
        payType = getIntent().getIntExtra("type", 0);
        car = (Car) getIntent().getSerializableExtra("car");
        // A temporary order from the Intent is shown at once through the same onDataLoaded path
        // the presenter uses, before showByPayType retitles the rows.
        if (getIntent().hasExtra("temporaryOrderInfo")) {
            tempOrderInfo = (TemporaryOrderInfo) getIntent().getSerializableExtra("temporaryOrderInfo");
            onDataLoaded(tempOrderInfo, true);
        }
        if (car != null && payType == 9) {
            timeInterval = (TimeInterval) getIntent().getSerializableExtra("timeInterval");
            if (timeInterval != null) {
                // Splits on commas, so "1,3,6" gives the choices 1, 3 and 6; the same strings
                // serve as both labels and values.
                setRenewalOptions(Arrays.asList(timeInterval.getInterval().split(",")));
            }
        }
        showByPayType(payType);
    }

    private void showByPayType(int type) {
        // The wallet is requested for every type. It arrives as MyPurse in onDataLoaded, and its
        // balance is passed to the pay dialog.
        presenter.loadMyPurse();
        switch (type) {
            // Type 10 shows the start row, hides the pay button and fills only the car number and
            // address. Without a car it stops after setting the title.
            case 10:
                mIVPayIcon.setImageResource(R.mipmap.icon_month_card);
                mSIVRenewalStartTime.setVisibility(View.VISIBLE);
                mSIVRenewalTime.setArrowVisible(View.GONE);
                mSIVRenewalTime.setHintMargin(0, 0, DensityUtils.dp2px(mActivity, 35.0F), 0);
                mBtnPay.setVisibility(View.GONE);
                mTvTitle.setText("月卡详情");
                if (car == null) {
                    return;
                }
                mSIVCarNum.setHint(car.getNo());
                mSIVParking.setHint(car.getOwnerAddress());
                break;
            // Missing car fields fall back to the placeholder text, and the renewal row becomes a
            // picker only when a car is present.
            case 9:
                mIVPayIcon.setImageResource(R.mipmap.icon_month_card);
                mSIVRenewalStartTime.setHint(timeInterval.getStartTime());
                mTvTitle.setText("车辆缴费");
                if (car != null) {
                    //停车场名称
                    mSIVParkingLocationOrTime.setHint(car.getParkinglotName() == null ? "暂无" :
                            car.getParkinglotName());
                    //车牌号
                    mSIVCarNum.setHint(car.getNo() == null ? "暂无" : car.getNo());
                    //收费周期
                    mSIVParking.setHint(car.getChargePeriod() == null ? "暂无" :
                            car.getChargePeriod());
                    // Picking an index sends the matching value to the presenter, shows its label
                    // and stores it as renewalMonths. For example, with choices 1,3,6 and index 1,
                    // "3" is submitted and renewalMonths becomes 3. The values must be integer
                    // strings because they are parsed.
                    mSIVRenewalTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //month renew time
                            OptionPicker.show(renewalLabels, new OnOptionSelectedListener() {
                                @Override
                                public void onOptionSelected(int index) {
                                    presenter.submitPayment(car, timeInterval,
                                            renewalValues.get(index));
                                    mSIVRenewalTime.setHint(renewalLabels.get(index));
                                    renewalMonths = Integer.valueOf(renewalValues.get(index));
                                }
                            });
                        }
                    });
                }
                break;
            // Types 11 and 12 hide the renewal-length row and retitle the rows for a temporary
            // stay; only type 11 also puts the 15-minute exit notice in the start row.
            case 11:
                mIVPayIcon.setImageResource(R.mipmap.icon_temprary);
                mSIVRenewalTime.setVisibility(View.GONE);
                mSIVRenewalStartTime.setVisibility(View.VISIBLE);
                mSIVRenewalStartTime.setContent("注意事项");
                mSIVRenewalStartTime.setHint("缴费成功后，请在15分钟内驶出");
                mSIVHintOrEndTime.setContent("注意事项");
                mSIVParking.setContent("停车时长");
                mTvTitle.setText("临时缴费");
                break;
            case 12:
                mIVPayIcon.setImageResource(R.mipmap.icon_help_pay);
                mSIVRenewalTime.setVisibility(View.GONE);
                mSIVRenewalStartTime.setVisibility(View.VISIBLE);
                mSIVHintOrEndTime.setContent("注意事项");
                mSIVParking.setContent("停车时长");
                mTvTitle.setText("临停缴费");
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showError(String message) {
        toast(message);
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // Dismisses the loading dialog that showLoading opened, whatever isRefresh is.
        dismissLoadingDialog();
    }

    @Override
    public void onDataLoaded(Object data, boolean isRefresh) {
        // Dispatches on the runtime type of the result, so one callback serves fee,
        // temporary-order and wallet results; any other type is ignored.
        if (data instanceof FeeInfo) {
            feeInfo = (FeeInfo) data;
            // amountText keeps the raw value for the pay dialog, while the label shows it with the
            // #0.00 pattern, for example 12.5 as 12.50.
            amountText = String.valueOf(feeInfo.getAmount());
            mSIVHintOrEndTime.setHint(feeInfo.getEndDatetime() == null ? "暂无" :
                    feeInfo.getEndDatetime());
            mTVAmount.setText(NumberUtils.format("#0.00", feeInfo.getAmount()));
        } else if (data instanceof TemporaryOrderInfo) {
            tempOrderInfo = (TemporaryOrderInfo) data;
            amountText = String.valueOf(tempOrderInfo.getPayMoney());
            mTVAmount.setText(NumberUtils.format("#0.00", tempOrderInfo.getPayMoney()));
            mSIVCarNum.setHint(tempOrderInfo.getCarNo());
            mSIVParkingLocationOrTime.setHint(tempOrderInfo.getAreaName());
            //停车时长
            mSIVParking.setHint(DateUtils.formatDuration(tempOrderInfo.getUseTime()));
            // A free value of zero or less shows the default 15-minute notice. Otherwise the free
            // value becomes the minute count, so 20 gives a 20-minute notice.
            if (tempOrderInfo.getFree() <= 0) {
                mSIVHintOrEndTime.setHint("缴费成功后，请在15分钟内驶出");
            } else {
                mSIVHintOrEndTime.setHint(String.format("缴费成功后，请在%s分钟内驶出", tempOrderInfo.getFree()));
            }
        } else if (data instanceof MyPurse) {
            Balance = ((MyPurse) data).getBalance();
        }
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    /**
     * Labels are appended in the same order as the values, so picker index i maps to
     * renewalValues.get(i).
     */
    public void setRenewalOptions(List<String> options) {
        renewalValues = new ArrayList<>(options);
        for (String renewalValue : renewalValues) {
            renewalLabels.add(renewalValue);
        }
    }

    @Override
    public Resources getResources() {
        // Runs ScreenAdapter.adapt with 750 on every lookup, in the same way as ParkingActivity.
        Resources resources = super.getResources();
        ScreenAdapter.adapt(resources, 750);
        return resources;
    }
}
