/*
 * Binds Car records to parking-fee list rows. convert calls bindViews to look up the six row views
 * and reapply icon sizes, margins, padding and text sizes. It then sets a fixed parking icon, the
 * car number and a status line. The status line depends on the car's remaining days: a positive
 * count shows the due time in gray, while zero or below shows a red prompt to pay. The view fields
 * are reassigned on each convert and describe only the row being bound.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.adapter.baseAdapter.LayoutListAdapter;
import com.rensatra.ics.ui.adapter.baseAdapter.CommonViewHolder;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.List;
import java.util.Locale;

/**
 * <dl>
 * <dt><b>Description:</b></dt>
 * <dd>
 * 功能描述：停车缴费列表Adapter
 * </dd>
 * </dl>
 */
public class CarPayAdapter extends LayoutListAdapter<Car> {

    private ImageView payIcon;
    private TextView payName;
    private TextView payNumber;
    private TextView timeLength;
    private ImageView rightArrow;
    private LinearLayout rootLayout;

    public CarPayAdapter(Context context, List<Car> list, int layoutId) {
        super(context, list, layoutId);
    }

    private void bindViews(CommonViewHolder helper) {
        payIcon = (ImageView) helper.findView(R.id.iv_pay_icon);
        payName = (TextView) helper.findView(R.id.tv_pay_name);
        payNumber = (TextView) helper.findView(R.id.tv_pay_number);
        timeLength = (TextView) helper.findView(R.id.tv_time_length);
        rightArrow = (ImageView) helper.findView(R.id.iv_right_arrow);
        rootLayout = (LinearLayout) helper.findView(R.id.ll_root);
        // Text sizes come from shared integer resources, so these rows follow the app-wide content
        // sizes.
        ViewUtils.setTextSize(payName, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(payNumber, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(timeLength, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setWidth(payIcon, DensityUtils.dp2px(context, 36));
        ViewUtils.setHeight(payIcon, DensityUtils.dp2px(context, 36));
        ViewUtils.setWidth(rightArrow, DensityUtils.dp2px(context, 28));
        ViewUtils.setHeight(rightArrow, DensityUtils.dp2px(context, 28));
        // Margins and padding go through LayoutUtils with unconverted numbers, unlike the icon
        // sizes above, which pass through dp2px first.
        LayoutUtils.setMargins(payIcon, 28, 51, 16, 51);
        LayoutUtils.setPadding(rootLayout, 0, 0, 30, 0);
    }

    @Override
    public void convert(CommonViewHolder helper, Car item) {
        // The views must be looked up before any field below is used, because the fields still
        // hold the previous row's views until this call.
        bindViews(helper);
        if (item != null) {
            payIcon.setImageResource(R.mipmap.parking_rate);
            payName.setText("停车费");
            // The name text is set but the view is then hidden, so only the number and the status
            // line show.
            payName.setVisibility(View.GONE);
            payNumber.setText(item.getNo());
            // Example: leftDays 5 shows "有效期至：" followed by getCarDueTime() in dark gray; leftDays
            // 0 or -3 shows "去缴费" in red. Each branch sets both the text and the color, so no
            // color is carried over from an earlier binding.
            if (item.getLeftDays() > 0) {
                timeLength.setText(String.format(Locale.CHINA, "有效期至：%s", item.getCarDueTime()));
                timeLength.setTextColor(ResourceUtils.getColor(R.color.dark_gray));
            } else {
                timeLength.setTextColor(ResourceUtils.getColor(R.color.text_red));
                timeLength.setText("去缴费");
            }
        }
    }
}
