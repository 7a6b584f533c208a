/*
 * Shows a parking card summary with the car's plate, remaining days, validity text and a pay
 * button. The button opens the prepayment screen. onCreateView binds and sizes the views, wires
 * the button to this fragment's onClick and fills the card from the car field. With no car, the
 * days area shows a placeholder and the related labels are hidden. The card background is loaded
 * from the skin image URL whenever a skin is set.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.PrePaymentActivity;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import common.base.core.manager.AccountHelper;

import java.util.Locale;

/**
 * 停车缴费小区域
 */
public class ParkingFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_fragment_access_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_remain)
    TextView tvTitleRemain;
    @BindView(R.id.tv_title_day)
    TextView tvTitleDay;
    @BindView(R.id.tv_fragment_parking_remain_days)
    TextView tvRemainDays;
    @BindView(R.id.btn_fragment_parking_immediate_payment)
    Button btnPay;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_period_of_validity)
    TextView tvPeriodOfValidity;
    @BindView(R.id.ll_remain_days)
    LinearLayout llRemainDays;
    @BindView(R.id.ll_license_plate)
    LinearLayout llLicensePlate;
    @BindView(R.id.tv_license_plate_number)
    TextView tvLicensePlateNumber;
    /**
     * Null means no car. This switches refreshCardView to the placeholder layout and makes onClick
     * prompt instead of navigating.
     */
    private Car car;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the root's layout params are not resolved against a
        // parent.
        View view = inflater.inflate(R.layout.fragment_parking, null);
        ButterKnife.bind(this, view);
        // Set before applyLayoutSizes, which converts dp values with this context.
        context = getActivity();
        applyLayoutSizes();
        bindPayButton();
        refreshCardView();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Recognition is checked before the car. An unrecognised user sees the recognition prompt
        // even when there is no car.
        if (v.getId() == R.id.btn_fragment_parking_immediate_payment) {
            if (!UserInfo.recognised) {
                AccountHelper.promptRecognition(context);
                return;
            }
            if (car == null) {
                AccountHelper.promptNoCar(context);
                return;
            }
            Intent intent = new Intent(context, PrePaymentActivity.class);
            // The car is passed to PrePaymentActivity under the "car" extra.
            intent.putExtra("car", car);
            startActivity(intent);
        }
    }

    //按钮的点击事件
    private void bindPayButton() {
        btnPay.setOnClickListener(this);
    }

    private void applyLayoutSizes() {
        ViewUtils.setTextSize(tvTitle, 48);
        ViewUtils.setMargins(llLicensePlate, DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 5), 0);
        ViewUtils.setTextSize(tvLicensePlateNumber, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(tvRemainDays, 58);
        ViewUtils.setTextSize(tvTitleRemain, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(tvTitleDay, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(tvPeriodOfValidity, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        // Button sizes use getActivity() directly; it is the same object stored in context.
        ViewUtils.setHeight(btnPay, DensityUtils.dp2px(getActivity(), 48));
        ViewUtils.setWidth(btnPay, DensityUtils.dp2px(getActivity(), 162));
        ViewUtils.setMargins(btnPay, DensityUtils.dp2px(getActivity(), 0), DensityUtils.dp2px(getActivity(), 19), DensityUtils.dp2px(getActivity(), 12), DensityUtils.dp2px(getActivity(), 0));
    }

    //界面逻辑
    private void refreshCardView() {
        // Only a non-null car goes to updateCardInfo. Otherwise the days show data_null and the
        // plate, validity and both day labels are hidden.
        if (car != null) {
            updateCardInfo();
        } else {
            tvRemainDays.setText(getString(R.string.data_null));
            tvTitleRemain.setVisibility(View.GONE);
            tvLicensePlateNumber.setVisibility(View.GONE);
            tvPeriodOfValidity.setVisibility(View.GONE);
            tvTitleDay.setVisibility(View.GONE);
        }
        // Glide loads imageBaseUrl plus the skin's path as a bitmap. Only a successfully loaded
        // bitmap is applied to rlRoot, through onResourceReady.
        if (UserInfo.appSkin != null) {
            Glide.with(this.context)
                    .load(UrlConfig.imageBaseUrl + UserInfo.appSkin.getParkingCardBackgound())
                    .asBitmap()
                    .error(R.mipmap.bg_user_friendly)
                    .placeholder(R.mipmap.bg_user_friendly)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            rlRoot.setBackgroundDrawable(new BitmapDrawable(resource));
                        }
                    });
        }
    }

    private void updateCardInfo() {
        // Wraps the plate in parentheses; for example, AB123 shows "(AB123)".
        tvLicensePlateNumber.setText(String.format(Locale.CHINA, "(%s)", car.getNo()));
        // Positive days hide the pay button. For example, 12 shows "12" in white with the due
        // date. Days of 0 or less, such as -3, show the button, the overdue text and "0" in the
        // peach colour instead of the negative number.
        if (car.getLeftDays() > 0) {
            btnPay.setVisibility(View.GONE);
            tvRemainDays.setTextColor(Color.WHITE);
            this.tvRemainDays.setText(String.valueOf(car.getLeftDays()));
            this.tvPeriodOfValidity.setTextColor(ResourceUtils.getColor(R.color.darker_white));
            this.tvPeriodOfValidity.setText(String.format(Locale.CHINA, "有效期至：%s", car.getCarDueTime()));
        } else {
            btnPay.setVisibility(View.VISIBLE);
            tvRemainDays.setTextColor(Color.parseColor("#fbcfb0"));
            this.tvPeriodOfValidity.setTextColor(Color.parseColor("#fbcfb0"));
            this.tvPeriodOfValidity.setText(R.string.parking_card_overdue);
            this.tvRemainDays.setText("0");
        }
    }
}
