/*
 * Shows one car's parking card: plate, owner address, a day count that animates up from 0, a
 * validity line whose text and colour depend on the days left, and a pay button. initView inflates
 * and binds the layout once and caches it. The constructor may replace the root background, and
 * setCar stores the car. initData then sizes the views, wires the button and fills in the car
 * data, in that order. With no car set, the page shows a placeholder and hides the plate, labels
 * and validity line. Pressing pay checks recognition, then the car, before opening the prepayment
 * screen.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.core.manager.AccountHelper;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.PrePaymentActivity;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.text.DecimalFormat;
import java.util.Locale;

/***********************************************************************
 * <p/>
 * 停车操作页面
 ***********************************************************************/
public class ParkingView extends BaseView implements View.OnClickListener {

    @BindView(R.id.tv_fragment_access_title)
    TextView tvTitle;//顶部地址标题
    @BindView(R.id.ll_license_plate)
    LinearLayout llLicensePlate;//车牌区域父布局
    @BindView(R.id.tv_license_plate_number)
    TextView tvLicensePlateNumber;//车牌
    @BindView(R.id.ll_remain_days)
    LinearLayout llRemainDays;//剩余天数区域父布局
    @BindView(R.id.tv_fragment_parking_remain_days)
    TextView tvRemainDays;//剩余天数
    @BindView(R.id.tv_title_remain)
    TextView tvTitleRemain;//--剩余
    @BindView(R.id.tv_title_day)
    TextView tvTitleDay;//--天
    @BindView(R.id.tv_period_of_validity)
    TextView tvPeriodOfValidity;//有效期至
    @BindView(R.id.btn_fragment_parking_immediate_payment)
    Button btnPay;//立即缴费
    /**
     * Root layout whose background the constructor or the expiry branches of bindCarInfo replace.
     */
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Set only by the public constructor; the protected constructor leaves it null.
     */
    private Context context;
    /**
     * Null until setCar; read by initData and again by the pay click, which sends it to the
     * prepayment screen.
     */
    private Car car;
    /**
     * Cached inflated layout, so repeated initView calls bind once and return the same view.
     */
    private View rootView;

    /**
     * Gives the base view no activity and sets neither context nor car.
     */
    protected ParkingView() {
        super(null);
    }

    /**
     * A page for one car (set with setCar); background, when given, replaces the page's
     * background (the home skin's card image).
     */
    public ParkingView(Activity activity, Drawable background) {
        // rlRoot is used right after this call, so the views must already be bound when super
        // returns.
        super(activity);
        this.context = activity;
        if (background != null) {
            rlRoot.setBackgroundDrawable(background);
        }
    }

    /**
     * Must run before initData for the car to be shown; a later call changes only what the pay
     * button sends.
     */
    public void setCar(Car car) {
        this.car = car;
    }

    /**
     * 进入的动画
     */
    private void animateRemainDays(float remainDays) {
        // "#0" prints the animated float with no decimals, rounding it (12.6 shows as "13"), so
        // the count never shows fractions.
        final DecimalFormat decimalFormat = new DecimalFormat("#0");
        // Counts from 0 up to the final value over 1.5 s, slow at both ends; the last frame shows
        // the exact day count.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, remainDays);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvRemainDays.setText(String.format(Locale.CHINA, "%s", decimalFormat.format(animation.getAnimatedValue())));
            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(1500);
        valueAnimator.start();
    }

    /**
     * 设置布局属性
     */
    private void applyLayoutSizes() {
        // Margins, height and width are given in dp and converted to pixels for this context; text
        // sizes come from fixed values or integer resources.
        ViewUtils.setTextSize(tvTitle, 34f);
        ViewUtils.setMargins(llLicensePlate, DensityUtils.dp2px(context, 26f), DensityUtils.dp2px(context, 26f), DensityUtils.dp2px(context, 5f), 0);
        ViewUtils.setTextSize(tvLicensePlateNumber, ResourceUtils.getInteger(R.integer.text_title_size));

        ViewUtils.setTextSize(tvRemainDays, 58f);
        ViewUtils.setTextSize(tvTitleRemain, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(tvTitleDay, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(tvPeriodOfValidity, ResourceUtils.getInteger(R.integer.text_content_normal_size));

        ViewUtils.setHeight(btnPay, DensityUtils.dp2px(context, 48f));
        ViewUtils.setWidth(btnPay, DensityUtils.dp2px(context, 162f));
        ViewUtils.setMargins(btnPay, DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 19f), DensityUtils.dp2px(context, 12f), DensityUtils.dp2px(context, 0));

    }

    private void bindCarInfo() {
        // The plate is wrapped in parentheses, and the address becomes the page title.
        tvLicensePlateNumber.setText(String.format(Locale.CHINA, "(%s)", car.getNo()));
        tvTitle.setText(String.format(Locale.CHINA, "%s", car.getOwnerAddress()));

        // Three cases by days left. Over 30 keeps the current background and shows the due date. 1
        // to 30 switches to the warning colour, the will-overdue text and the expiry background. 0
        // or less shows "0" with the overdue text and the same background, with no animation. For
        // example, 45 animates to 45 with the date, and 30 animates to 30 with the warning.
        if (car.getLeftDays() > 0) {
            long leftDays = car.getLeftDays();
            if (leftDays > 30) {
                tvRemainDays.setTextColor(Color.WHITE);
                tvPeriodOfValidity.setTextColor(ResourceUtils.getColor(R.color.darker_white));
                tvPeriodOfValidity.setText(String.format(Locale.CHINA, "有效期至：%s", car.getCarDueTime()));
            } else if (leftDays == 30 || leftDays < 30) {
                tvRemainDays.setTextColor(Color.parseColor("#fbcfb0"));
                tvPeriodOfValidity.setTextColor(Color.parseColor("#fbcfb0"));
                tvPeriodOfValidity.setText(R.string.parking_card_will_overdue);
                rlRoot.setBackgroundResource(R.mipmap.parking_bg_out_time);
            }
            // Both positive branches set the day text only through the animator.
            animateRemainDays((float) leftDays);
        } else {
            tvRemainDays.setTextColor(Color.parseColor("#fbcfb0"));
            tvPeriodOfValidity.setTextColor(Color.parseColor("#fbcfb0"));
            tvPeriodOfValidity.setText(R.string.parking_card_overdue);
            tvRemainDays.setText("0");
            rlRoot.setBackgroundResource(R.mipmap.parking_bg_out_time);
        }
    }

    private void bindPayClick() {
        btnPay.setOnClickListener(this);
    }

    private void updateCarInfo() {
        // Without a car the day field shows the placeholder string and its labels are hidden,
        // while the title and pay button stay.
        if (car != null) {
            bindCarInfo();
        } else {
            tvRemainDays.setText(ResourceUtils.getString(R.string.data_null));
            tvTitleRemain.setVisibility(View.GONE);
            tvLicensePlateNumber.setVisibility(View.GONE);
            tvPeriodOfValidity.setVisibility(View.GONE);
            tvTitleDay.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Sizing runs first, then the click listener, then the car data, which may override the
        // constructor's background.
        super.initData();
        applyLayoutSizes();
        bindPayClick();
        updateCarInfo();
    }

    @Override
    public View initView() {
        if (rootView == null) {
            rootView = ResourceUtils.inflate(R.layout.fragment_parking);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the pay button is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_fragment_parking_immediate_payment://立即缴费
                // Recognition is checked before the car, so an unrecognised user sees that hint
                // even when a car is set.
                if (!UserInfo.recognised) {
                    AccountHelper.showUnrecognizedHint(context);
                } else if (car == null) {
                    AccountHelper.showNoCarHint(context);
                } else {
                    Intent intent = new Intent(context, PrePaymentActivity.class);
                    // The car is passed to the next screen under the key "car".
                    intent.putExtra("car", car);
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

}
