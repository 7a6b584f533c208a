/*
 * Shows the outcome of a parking payment: a plate number and amount, or a TemporaryOrderInfo that
 * supplies both along with a leave-by time. Closing with the back arrow or the system back key
 * posts an AddCarEvent, which makes ParkingActivity reload its cars, and then finishes. The done
 * button opens MainActivity and finishes without posting the event.
 */
package com.rensatra.ics.ui.activity.parking;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.TemporaryOrderInfo;
import com.rensatra.ics.eventBus.AddCarEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.main.MainActivity;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.StringUtils;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ParkingPayResultActivity extends BaseActivity {

    @BindView(R.id.mFLBack)
    FrameLayout mFLBack;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTVCarNum)
    TextView mTVCarNum;
    @BindView(R.id.mTvMoney)
    TextView mTvMoney;
    @BindView(R.id.mTvDepartureTime)
    TextView mTvDepartureTime;
    @BindView(R.id.mTvRight)
    TextView mTvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_pay_result);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Either the plate and money or the temporary order may be null. initData prefers the order's
     * values whenever an order is present.
     */
    public static void start(Context context, String carNo, String money, TemporaryOrderInfo temporaryOrderInfo) {
        Intent intent = new Intent(context, ParkingPayResultActivity.class);
        intent.putExtra("carNo", carNo);
        intent.putExtra("money", money);
        intent.putExtra("temporaryOrderInfo", temporaryOrderInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        String carNo = getIntent().getStringExtra("carNo");
        String money = getIntent().getStringExtra("money");
        TemporaryOrderInfo temporaryOrderInfo = (TemporaryOrderInfo) getIntent().getSerializableExtra("temporaryOrderInfo");
        if (StringUtils.areAllEmpty(new String[]{carNo, money}) && temporaryOrderInfo == null) {
            finish();
        }
        if (temporaryOrderInfo != null) {
            carNo = temporaryOrderInfo.getCarNo();
            money = String.valueOf(temporaryOrderInfo.getPayMoney());
            // The leave-by time is the order's out time plus its free minutes; for example, out at
            // 10:00 with 15 free minutes shows 10:15. The int cast drops any fraction of the free
            // value.
            long goOutTime = DateUtils.parseDateTime(temporaryOrderInfo.getOutTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(goOutTime));
            calendar.add(Calendar.MINUTE, (int)temporaryOrderInfo.getFree());
            String departureTime = DateUtils.formatTimeOfDay(calendar.getTimeInMillis());
            mTvDepartureTime.setText(String.format("缴费成功，请在%s内驶出", departureTime));
        } else {
            mTvDepartureTime.setText("缴费成功");
        }
        mTVCarNum.setText(carNo);
        mTvMoney.setText(money);
        mTvTitle.setText("缴费结果");
        mTvRight.setText("完成");
        mFLBack.setOnClickListener(v -> {
            finishAndRefresh();
        });
        mTvRight.setOnClickListener(view -> {
            // The done button goes to MainActivity without posting AddCarEvent, unlike the two
            // back paths.
            ActivityNavigator.startActivity(mActivity, MainActivity.class);
            finish();
        });
    }

    private void finishAndRefresh() {
        EventBus.getDefault().post(new AddCarEvent());
        finish();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        ScreenAdapter.adapt(resources, 750);
        return resources;
    }

    /**
     * System back takes the same path as the back arrow, so the parking list is refreshed either
     * way.
     */
    @Override
    public void onBackPressed() {
        finishAndRefresh();
    }
}
