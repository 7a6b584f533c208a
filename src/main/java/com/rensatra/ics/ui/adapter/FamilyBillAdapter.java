/*
 * Fills a list of bill rows from PropertyPay items, one row layout per item, showing the fee
 * label, room number, day, amount and a month header. Rows are not recycled through convertView.
 * Each position keeps its own inflated view in viewCache until notifyDataSetChanged empties the
 * cache. getView reads each row's ViewHolder back from the view's tag, which the holder's
 * constructor sets. The month header is shown only on the first item of each month, which is found
 * by comparing the item with the previous one in the list.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.PropertyPay;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FamilyBillAdapter extends BaseListAdapter<PropertyPay> {
    /**
     * Maps each list position to the row view inflated for it, so there is at most one cached view
     * per position.
     */
    private Map<Integer, View> viewCache;

    /**
     * The base class receives the context and items in its own argument order; inflater, items and
     * context used below come from it.
     */
    public FamilyBillAdapter(List<PropertyPay> items, Context context) {
        super(context, items);
        viewCache = new HashMap<>();
    }

    /**
     * 清除Item缓存
     */
    public void clearViewCache() {
        // A null or already empty cache is left alone.
        if (viewCache != null && viewCache.size() > 0) {
            viewCache.clear();
        }
    }

    /**
     * 获取Item视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The passed convertView is ignored: a position's view is inflated once and then taken
        // from the cache on every later call.
        if (viewCache.get(position) == null) {
            convertView = inflater.inflate(R.layout.item_family_bill, null);
            // The result is not kept because the constructor stores the holder as the view's tag,
            // which the getTag call below depends on.
            new ViewHolder(convertView);
            viewCache.put(position, convertView);
        }
        convertView = viewCache.get(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        PropertyPay propertyPay = items.get(position);
        // Formats with at least one integer digit and exactly two decimals, for example 0.5
        // becomes "0.50" and 12 becomes "12.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        if (propertyPay != null) {
            String paymentType = propertyPay.getPaymentType();

            // A null or empty payment type is replaced by a fixed placeholder label, so the fee
            // text is never blank.
            if (TextUtils.isEmpty(paymentType)) {
                paymentType = "未知费用";
            }
            int paymentTypeNum = propertyPay.getPaymentTypeNum();
            // Cases 1 and 3 and the default all show the type alone. Only case 2 can add the pay
            // month.
            switch (paymentTypeNum) {
                case 1:
                    holder.mTvFee.setText(String.format(Locale.CHINA, "%s", paymentType));
                    break;
                case 2:
                    String payMonth = propertyPay.getPayMonth();
                    if (!TextUtils.isEmpty(payMonth)) {
                        // With type X and pay month M the label reads "X（M）" with full-width
                        // parentheses. An empty month falls back to X alone.
                        holder.mTvFee.setText(String.format(Locale.CHINA, "%s（%s）", paymentType, payMonth));
                    } else {
                        holder.mTvFee.setText(String.format(Locale.CHINA, "%s", paymentType));
                    }
                    break;
                case 3:
                    holder.mTvFee.setText(String.format(Locale.CHINA, "%s", paymentType));
                    break;
                default:
                    holder.mTvFee.setText(String.format(Locale.CHINA, "%s", paymentType));
                    break;
            }
            String roomName = propertyPay.getRoomName();
            // A missing room name hides the address line. Otherwise the line is shown with a fixed
            // prefix before the name.
            if (TextUtils.isEmpty(roomName)) {
                holder.mTvAddress.setVisibility(View.GONE);
            } else {
                holder.mTvAddress.setVisibility(View.VISIBLE);
                holder.mTvAddress.setText("户号：" + roomName);
            }
            // A new SimpleDateFormat with the default locale is built on each call and used to
            // format the creation time as year-month-day.
            holder.mTvDay.setText(DateUtils.formatTime(propertyPay.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd")));
            // The amount is shown as a negative value, for example a money value of 12.5 gives
            // "-12.50".
            holder.mTvPrice.setText(String.format(Locale.CHINA, "-%s", df.format(Double.valueOf(propertyPay.getMoney()))));
            final String month = String.format(Locale.CHINA, "%s月", DateUtils.formatMonth(propertyPay.getCreateTime()));
            // The header is hidden when formatMonth gives the same text for this item and the
            // previous one, so only the first item of each month shows it. Position 0 always gets
            // the month text.
            if (position > 0) {
                // When the previous item is null, the header text is set but its visibility is not
                // changed.
                if (items.get(position - 1) != null) {
                    PropertyPay preData = items.get(position - 1);
                    if (TextUtils.equals(month, String.format(Locale.CHINA, "%s月", DateUtils.formatMonth(preData.getCreateTime())))) {
                        holder.mTvMonth.setVisibility(View.GONE);
                    } else {
                        holder.mTvMonth.setVisibility(View.VISIBLE);
                        holder.mTvMonth.setText(month);
                    }
                } else {
                    holder.mTvMonth.setText(month);
                }
            } else {
                holder.mTvMonth.setText(month);
            }
            holder.mTvMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        // Returns the cached view for this position, not the convertView that was passed in.
        return convertView;
    }


    /**
     * Binds the row's views, applies its fixed text sizes and spacing, then tags the row with
     * itself so getView can read it back.
     */
    class ViewHolder {
        @BindView(R.id.tv_month)
        TextView mTvMonth;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_day)
        TextView mTvDay;
        @BindView(R.id.tv_fee)
        TextView mTvFee;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.ll_family_bill_info)
        RelativeLayout relativeLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            initViews();
            // Must run after binding so that the tag holds a fully set-up holder when getView
            // reads it.
            view.setTag(this);
        }

        private void initViews() {
            ViewUtils.setTextSize(mTvMonth, ResourceUtils.getInteger(R.integer.text_title_size));
            ViewUtils.setTextSize(mTvDay, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvAddress, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvPrice, ResourceUtils.getInteger(R.integer.text_title_size));
            ViewUtils.setTextSize(mTvFee, ResourceUtils.getInteger(R.integer.text_hint_size));
            LayoutUtils.setPadding(mTvMonth, 28, 28, 0, 28);
            LayoutUtils.setMargins(mTvDay, 28, 10, 0, 15);
            LayoutUtils.setMargins(mTvAddress, 28, 10, 0, 0);
            LayoutUtils.setMargins(mTvFee, 28, 15, 0, 0);
            LayoutUtils.setMargins(mTvPrice, 0, 0, 28, 0);
        }
    }

    /**
     * Empties the cache before the base class notifies its observers, so every position is
     * inflated and bound again against the new items instead of reusing views kept for old
     * positions.
     */
    @Override
    public void notifyDataSetChanged() {
        clearViewCache();
        super.notifyDataSetChanged();
    }
}
