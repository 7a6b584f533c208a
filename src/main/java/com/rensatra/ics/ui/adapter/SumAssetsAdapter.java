/*
 * Renders one asset fee record per row in the same row layout as OtherPayFeeAdapter, but with no
 * mode and no fixed fee type. Each row's icon follows its own item name, and the check box and
 * arrow are hidden for every non-null item. convert calls bindViews first to fetch and size the
 * row's views into the shared fields, then fills them from the item.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.domain.SumAssetsList;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.adapter.baseAdapter.LayoutListAdapter;
import com.rensatra.ics.ui.adapter.baseAdapter.CommonViewHolder;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class SumAssetsAdapter extends LayoutListAdapter<SumAssetsList> {
    private ImageView checkBox;
    private ImageView payIcon;
    private ImageView arrowIcon;
    private TextView payName;
    private TextView payNumber;
    private TextView timeLength;
    private LinearLayout rootLayout;

    public SumAssetsAdapter(Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
    }

    private void bindViews(CommonViewHolder holder) {
        checkBox = (ImageView) holder.findView(R.id.cb_products_check);
        payIcon = (ImageView) holder.findView(R.id.iv_pay_icon);
        payName = (TextView) holder.findView(R.id.tv_pay_name);
        payNumber = (TextView) holder.findView(R.id.tv_pay_number);
        timeLength = (TextView) holder.findView(R.id.tv_time_length);
        arrowIcon = (ImageView) holder.findView(R.id.iv_right_arrow);
        rootLayout = (LinearLayout) holder.findView(R.id.ll_root);

        ViewUtils.setTextSize(payName, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(payNumber, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(timeLength, ResourceUtils.getInteger(R.integer.text_content_normal_size));

        checkBox.setVisibility(View.VISIBLE);
        ViewUtils.setWidth(checkBox, DensityUtils.dp2px(context, 40));
        ViewUtils.setHeight(checkBox, DensityUtils.dp2px(context, 40));
        ViewUtils.setMargins(checkBox, DensityUtils.dp2px(context, 28), 0, 0, 0);

        ViewUtils.setWidth(payIcon, DensityUtils.dp2px(context, 36));
        ViewUtils.setHeight(payIcon, DensityUtils.dp2px(context, 36));

        ViewUtils.setWidth(arrowIcon, DensityUtils.dp2px(context, 28));
        ViewUtils.setHeight(arrowIcon, DensityUtils.dp2px(context, 28));

        // The icon gets 35 on top and bottom where OtherPayFeeAdapter uses 51. This is the only
        // sizing that differs between the two adapters' bindViews.
        LayoutUtils.setPadding(payIcon, 28, 35, 16, 35);
        LayoutUtils.setMargins(rootLayout, 0, 0, 30, 0);
    }

    @Override
    public void convert(CommonViewHolder holder, SumAssetsList item) {
        bindViews(holder);
        if (item != null) {
            String date;
            String shouldDate = item.getShould_date();
            // Drops the last dash and everything after it, so "a-b-c" becomes "a-b". should_date
            // must be non-null and contain a dash: with no dash, lastIndexOf returns -1 and
            // substring(0, -1) throws.
            date = shouldDate.substring(0, shouldDate.lastIndexOf("-"));

            String body;
            if (item.getCharge_body() == 2) {
                body = "置业";
            } else {
                body = "物业";
            }

            String itemName = String.format(Locale.CHINA, "%s %s (%s)", item.getItem_name(), body, date);
            // Switching on a String throws on null, so item_name must be set. The same value is
            // also printed in the row title above.
            switch (item.getItem_name()) {
                case "物管费":
                    payIcon.setImageResource(R.mipmap.icon_manage_fees);
                    break;
                case "租赁费":
                    payIcon.setImageResource(R.mipmap.icon_lease_fees);
                    break;
                case "水费":
                    payIcon.setImageResource(R.mipmap.icon_water_fees);
                    break;
                case "电费":
                    payIcon.setImageResource(R.mipmap.icon_electricity_fees);
                    break;
                default:
                    payIcon.setImageResource(R.mipmap.icon_other_fees);
                    break;
            }

            payNumber.setVisibility(View.GONE);
            payName.setText(itemName);
            // Charge state is an int here, so 0 shows the amount due in red and any other number
            // shows the paid label.
            if (item.getCharge_state() == 0) {
                timeLength.setTextColor(ResourceUtils.getColor(R.color.text_red));
                timeLength.setText(String.format(Locale.CHINA, "需缴：%s元", item.getShould_amount()));
            } else {
                timeLength.setText("已缴费");
                timeLength.setTextColor(ResourceUtils.getColor(R.color.dark_gray));
            }
            // Both controls are hidden for every non-null item, undoing the visible box that
            // bindViews set. A null item skips this step and leaves the box shown.
            arrowIcon.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
    }
}
