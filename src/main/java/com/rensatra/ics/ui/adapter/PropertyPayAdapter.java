/*
 * Binds PropertyPay records to fee rows, with the row icon chosen by a fee type given once to the
 * constructor. convert calls bindViews to look up the six views and reapply sizes and spacing. It
 * then shows the payment type name and a payment status. State 0 shows the amount due in red, and
 * any other state shows a gray paid label. The view fields are overwritten on every convert and
 * refer only to the row being bound.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.domain.PropertyPay;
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
 * 功能描述：物业缴费列表Adapter
 * </dd>
 * </dl>
 */
public class PropertyPayAdapter extends LayoutListAdapter<PropertyPay> {
    private ImageView payIcon;
    private TextView payName;
    private TextView payNumber;
    private TextView timeLength;
    private ImageView rightArrow;
    private LinearLayout rootLayout;
    /**
     * Fixed for the adapter's lifetime, so every row in one list uses the same icon.
     */
    private String feeType;

    public PropertyPayAdapter(Context context, String feeType, List<PropertyPay> items, int layoutId) {
        super(context, items, layoutId);
        this.feeType = feeType;
    }

    /**
     * Looks up the views and applies the same sizes, margins and padding as the parking list rows.
     */
    private void bindViews(CommonViewHolder helper) {
        payIcon = (ImageView) helper.findView(R.id.iv_pay_icon);
        payName = (TextView) helper.findView(R.id.tv_pay_name);
        payNumber = (TextView) helper.findView(R.id.tv_pay_number);
        timeLength = (TextView) helper.findView(R.id.tv_time_length);
        rightArrow = (ImageView) helper.findView(R.id.iv_right_arrow);
        rootLayout = (LinearLayout) helper.findView(R.id.ll_root);
        ViewUtils.setTextSize(payName, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(payNumber, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(timeLength, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setWidth(payIcon, DensityUtils.dp2px(context, 36));
        ViewUtils.setHeight(payIcon, DensityUtils.dp2px(context, 36));
        ViewUtils.setWidth(rightArrow, DensityUtils.dp2px(context, 28));
        ViewUtils.setHeight(rightArrow, DensityUtils.dp2px(context, 28));
        // LayoutUtils receives unconverted numbers, while the sizes above go through dp2px first.
        LayoutUtils.setMargins(payIcon, 28, 51, 16, 51);
        LayoutUtils.setPadding(rootLayout, 0, 0, 30, 0);
    }

    @Override
    public void convert(CommonViewHolder helper, PropertyPay item) {
        // The views must be looked up before use, because the fields still hold the previous row's
        // views until this call.
        bindViews(helper);
        if (item != null) {
            // A switch on a String throws NullPointerException if feeType is null. "水电费" selects
            // the water_electricity icon, while "物业费" and any other value fall through to the
            // property_fee icon.
            switch (feeType) {
                case "水电费":
                    // payNumber is hidden in both branches, so the number view never shows in
                    // these rows.
                    payNumber.setVisibility(View.GONE);
                    payIcon.setImageResource(R.mipmap.water_electricity);
                    break;
                case "物业费":
                default:
                    payNumber.setVisibility(View.GONE);
                    payIcon.setImageResource(R.mipmap.property_fee);
                    break;
            }
            // The row title comes from each record's payment type, not from feeType.
            payName.setText(item.getPaymentType());
            // Example: state 0 with a money value printing as 120.5 shows "需缴：120.5元" in red,
            // while state 1 shows "已缴费" in gray. Each branch sets both the color and the text.
            if (item.getState() == 0) {
                timeLength.setTextColor(ResourceUtils.getColor(R.color.text_red));
                timeLength.setText(String.format(Locale.CHINA, "需缴：%s元", item.getMoney()));
            } else {
                timeLength.setText("已缴费");
                timeLength.setTextColor(ResourceUtils.getColor(R.color.dark_gray));
            }
        }
    }
}
