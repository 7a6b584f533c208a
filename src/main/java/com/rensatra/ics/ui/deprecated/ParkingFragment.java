/*
 * Builds a static parking screen: onCreateView inflates fragment_parking, binds the annotated
 * views through ButterKnife, then sets text sizes from integer resources and fixed sizes and
 * margins on the plate row, the remaining-days labels and the payment button. No text, data or
 * click handler is set here, so the fragment only lays out views. The context field is filled
 * before any DensityUtils call that reads it, so the sizing must stay after that assignment.
 */
package com.rensatra.ics.ui.deprecated;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

public class ParkingFragment extends Fragment {

    @BindView(R.id.tv_fragment_access_title)
    TextView tvTitle;

    @BindView(R.id.ll_license_plate)
    LinearLayout llLicensePlate;

    @BindView(R.id.tv_license_plate_number)
    TextView tvLicensePlateNumber;

    @BindView(R.id.tv_period_of_validity)
    TextView tvPeriodOfValidity;

    @BindView(R.id.tv_fragment_parking_remain_days)
    TextView tvRemainDays;

    @BindView(R.id.tv_title_day)
    TextView tvTitleDay;

    @BindView(R.id.tv_title_remain)
    TextView tvTitleRemain;

    @BindView(R.id.btn_fragment_parking_immediate_payment)
    Button btnPay;

    @BindView(R.id.ll_remain_days)
    LinearLayout llRemainDays;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout parameters are not resolved against
        // container; ButterKnife.bind must follow so the @BindView fields are non-null for the
        // sizing calls below.
        View view = inflater.inflate(R.layout.fragment_parking, null);
        ButterKnife.bind(this, view);
        // The host activity, set here before the plate-row margin calls that pass context.
        context = getActivity();
        ViewUtils.setTextSize(tvTitle, ResourceUtils.getInteger(R.integer.title_middle_text_size));
        //车辆信息
        ViewUtils.setMargins(llLicensePlate, DensityUtils.dp2px(context, 26),
                DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 5), 0);
        ViewUtils.setTextSize(tvLicensePlateNumber, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        //所剩时间信息
        ViewUtils.setTextSize(tvRemainDays, 48f);
        ViewUtils.setTextSize(tvTitleRemain, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(tvTitleDay, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(tvPeriodOfValidity, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        //按钮
        ViewUtils.setHeight(btnPay, DensityUtils.dp2px(getActivity(),48));
        // Button sizing passes getActivity() directly rather than the context field; both refer to
        // the same host at this point.
        ViewUtils.setWidth(btnPay, DensityUtils.dp2px(getActivity(),162));
        ViewUtils.setMargins(btnPay, DensityUtils.dp2px(getActivity(),0),
                DensityUtils.dp2px(getActivity(),19),
                DensityUtils.dp2px(getActivity(),12),DensityUtils.dp2px(getActivity(),0));

        return view;
    }
}
