/*
 * Fills fee-payment list rows from PayFeeInfo items through LayoutListAdapter's convert callback.
 * Each convert first calls initViews, which looks up the row's views through CommonViewHolder into
 * adapter fields and sets sizes, margins and text sizes. After that, convert writes a title built
 * from the item name, payer kind and year-month, an icon chosen by the adapter-wide feeType, and
 * the paid or owed state. pageMode then decides whether the row shows a selection check box, a
 * right arrow or neither.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.domain.PayFeeInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.CommonViewHolder;
import com.rensatra.ics.ui.adapter.baseAdapter.LayoutListAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.utils.CheckBoxUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class PayFeeAdapter extends LayoutListAdapter<PayFeeInfo> {

    /**
     * Set once for the whole adapter and used in a String switch, which throws if it is null when
     * a non-null item is converted.
     */
    private String feeType;
    /**
     * These view fields are shared by all rows and overwritten by initViews on each convert, so
     * they point at the current row only during that call.
     */
    private ImageView checkBox;
    private ImageView payIcon;
    private TextView nameView, numberView, timeView;
    private ImageView arrowView;
    private LinearLayout rootLayout;
    /**
     * 143 gives a selectable check box, 850 shows neither control, and any other value shows the
     * arrow.
     */
    private int pageMode;

    /**
     * mData is a raw List handed to the base adapter; its elements are expected to be PayFeeInfo.
     */
    public PayFeeAdapter(Context context, String feeType, List mData, int itemLayoutId, int pageMode) {
        super(context, mData, itemLayoutId);
        this.feeType = feeType;
        this.pageMode = pageMode;
    }

    private void initViews(CommonViewHolder holder) {
        checkBox = (ImageView) holder.findView(R.id.cb_products_check);
        payIcon = (ImageView) holder.findView(R.id.iv_pay_icon);
        nameView = (TextView) holder.findView(R.id.tv_pay_name);
        numberView = (TextView) holder.findView(R.id.tv_pay_number);
        timeView = (TextView) holder.findView(R.id.tv_time_length);
        arrowView = (ImageView) holder.findView(R.id.iv_right_arrow);
        rootLayout = (LinearLayout) holder.findView(R.id.ll_root);
        // 设置控件大小
        ViewUtils.setTextSize(nameView, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(numberView, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(timeView, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        // Made visible here; convert sets its final visibility from pageMode.
        checkBox.setVisibility(View.VISIBLE);
        ViewUtils.setWidth(checkBox, DensityUtils.dp2px(context, 40));
        ViewUtils.setHeight(checkBox, DensityUtils.dp2px(context, 40));
        ViewUtils.setMargins(checkBox, DensityUtils.dp2px(context, 28), 0, 0, 0);
        ViewUtils.setWidth(payIcon, DensityUtils.dp2px(context, 36));
        ViewUtils.setHeight(payIcon, DensityUtils.dp2px(context, 36));
        ViewUtils.setWidth(arrowView, DensityUtils.dp2px(context, 28));
        ViewUtils.setHeight(arrowView, DensityUtils.dp2px(context, 28));
        LayoutUtils.setPadding(payIcon, 28, 51, 16, 51);
        LayoutUtils.setMargins(rootLayout, 0, 0, 30, 0);
    }

    /**
     * Only stores the value, so rows show the new mode the next time they are converted.
     */
    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, PayFeeInfo item) {
        initViews(viewHolder);
        if (item != null) {
            // The month is not zero-padded, so a month of 5 gives a date ending in "-5".
            String date = item.getYear() + "-" + item.getMonth();
            // A charge_body of 2 is labelled 置业, and every other value 物业; for example, item "水费"
            // with body 2 reads "水费 置业 (Y-5)".
            String charger_type = item.getCharge_body() == 2 ? "置业" : "物业";
            String title = String.format(Locale.CHINA, "%s %s (%s)", item.getItem_name(), charger_type, date);
            // 设置缴费项目图标
            switch (feeType) {
                case "水费":
                    payIcon.setImageResource(R.mipmap.icon_water_fees);
                    break;
                case "电费":
                    payIcon.setImageResource(R.mipmap.icon_electricity_fees);
                    break;
                case "物管费":
                    payIcon.setImageResource(R.mipmap.icon_manage_fees);
                    break;
                case "租赁费":
                    payIcon.setImageResource(R.mipmap.icon_lease_fees);
                    break;
                default:
                    payIcon.setImageResource(R.mipmap.icon_other_fees);
                    break;
            }
            // The number view is always hidden in this adapter.
            numberView.setVisibility(View.GONE);
            nameView.setText(title);
            // Only a charge_state of exactly "0" counts as unpaid and shows the owed amount in
            // red; any other value, including null, shows 已缴费 in gray.
            if (TextUtils.equals(item.getCharge_state(), "0")) {//未缴费
                timeView.setTextColor(ResourceUtils.getColor(R.color.text_red));
                timeView.setText(String.format(Locale.CHINA, "需缴：%s元", item.getShould_amount()));
            } else {
                timeView.setText("已缴费");
                timeView.setTextColor(ResourceUtils.getColor(R.color.dark_gray));
            }
            // The check box state is restored from item.isSelected() on each convert, so recycled
            // rows show their own item's selection.
            switch (pageMode) {
                case 143:
                    //设置为选择模式
                    checkBox.setImageDrawable(ResourceUtils.getDrawable(R.drawable.selector_bg_selected));
                    arrowView.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    CheckBoxUtils.setChecked(checkBox, item.isSelected());
                    break;
                case 850:
                    arrowView.setVisibility(View.GONE);
                    checkBox.setVisibility(View.GONE);
                    break;
                default:
                    arrowView.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
