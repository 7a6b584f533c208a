/*
 * Renders one fee record per list row. For each row, convert first fetches and sizes the row's
 * views through bindViews, then fills them from the item. The fee type given at construction picks
 * one icon for every row, while mode decides whether rows show a selection box, an arrow or
 * neither. The view fields are shared by all rows and are re-fetched from the holder on every
 * convert, so they point at the current row only during that call.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.domain.OtherPayFeeInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.adapter.baseAdapter.LayoutListAdapter;
import com.rensatra.ics.ui.adapter.baseAdapter.CommonViewHolder;
import com.rensatra.ics.utils.CheckBoxUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class OtherPayFeeAdapter extends LayoutListAdapter<OtherPayFeeInfo> {
    private ImageView checkBox;
    private ImageView payIcon;
    private ImageView arrowIcon;
    private TextView payName;
    private TextView payNumber;
    private TextView timeLength;
    private LinearLayout rootLayout;

    /**
     * Fixed at construction and must not be null, since convert switches on it. Any value other
     * than the four literal fee names gets the generic icon.
     */
    private String feeType;

    private int mode;

    /**
     * Only rows converted after this call use the new mode. Rows already bound keep their old
     * controls until they are converted again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public OtherPayFeeAdapter(Context context, String feeType, List list, int layoutResId, int mode) {
        super(context, list, layoutResId);
        this.feeType = feeType;
        this.mode = mode;
    }

    @Override
    public void convert(CommonViewHolder holder, OtherPayFeeInfo item) {
        bindViews(holder);
        // For a null item only the sizing in bindViews runs, so the row keeps whatever text and
        // icon its views last showed.
        if (item != null) {
            String date;
            String shouldDate = item.getShould_date();
            // Keeps at most the first seven characters: a ten-character value is cut to seven,
            // while a five-character one is used whole. getShould_date must not return null,
            // because length is called on it.
            if (shouldDate.length() > 7) {
                date = shouldDate.substring(0, 7);
            } else {
                date = shouldDate;
            }

            String body;
            // A charge body of 2 selects the first label; every other value, including 0, falls to
            // the second.
            if (item.getCharge_body() == 2) {
                body = "置业";
            } else {
                body = "物业";
            }

            String itemName = String.format(Locale.CHINA, "%s %s (%s)", item.getItem_name(), body, date);
            switch (feeType) {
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
            // TextUtils.equals is null-safe, so a null charge state lands in the paid branch. Only
            // the exact string "0" shows the amount due in red.
            if (TextUtils.equals(item.getCharge_state(), "0")) {
                timeLength.setTextColor(ResourceUtils.getColor(R.color.text_red));
                timeLength.setText(String.format(Locale.CHINA, "需缴：%s元", item.getShould_amount()));
            } else {
                timeLength.setText("已缴费");
                timeLength.setTextColor(ResourceUtils.getColor(R.color.dark_gray));
            }

            // mode 143 shows a selectable check box, mode 850 hides the arrow, others show the arrow
            switch (mode) {
                case 143:
                    checkBox.setImageDrawable(ResourceUtils.getDrawable(R.drawable.selector_bg_selected));
                    arrowIcon.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    CheckBoxUtils.setChecked(checkBox, item.isSelected());
                    break;
                case 850:
                    arrowIcon.setVisibility(View.GONE);
                    checkBox.setVisibility(View.GONE);
                    break;
                default:
                    arrowIcon.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.GONE);
                    break;
            }
        }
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

        // The box is made visible here on every bind and is hidden again only by the mode switch
        // in convert, so a row with a null item leaves it visible.
        checkBox.setVisibility(View.VISIBLE);
        ViewUtils.setWidth(checkBox, DensityUtils.dp2px(context, 40));
        ViewUtils.setHeight(checkBox, DensityUtils.dp2px(context, 40));
        ViewUtils.setMargins(checkBox, DensityUtils.dp2px(context, 28), 0, 0, 0);

        ViewUtils.setWidth(payIcon, DensityUtils.dp2px(context, 36));
        ViewUtils.setHeight(payIcon, DensityUtils.dp2px(context, 36));

        ViewUtils.setWidth(arrowIcon, DensityUtils.dp2px(context, 28));
        ViewUtils.setHeight(arrowIcon, DensityUtils.dp2px(context, 28));

        // These take plain numbers rather than dp2px results. The vertical padding of 51 is the
        // one setting that differs from SumAssetsAdapter's bindViews.
        LayoutUtils.setPadding(payIcon, 28, 51, 16, 51);
        LayoutUtils.setMargins(rootLayout, 0, 0, 30, 0);
    }
}
