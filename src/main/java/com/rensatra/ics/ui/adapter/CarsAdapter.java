/*
 * Shows a list of Car items as rows with key-value fields plus edit and delete actions, and
 * reports delete taps to a listener. getView reuses a recycled row and its ViewHolder when one is
 * passed in. Otherwise it inflates item_cars and creates a holder that ButterKnife binds and then
 * styles once. Each call refreshes the delete click handler and the plate and owner values for the
 * given position. Without a listener, delete taps do nothing.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

public class CarsAdapter extends BaseListAdapter<Car> {
    private OnCarDeleteListener deleteListener;

    public CarsAdapter( Context context, List<Car> items) {
        super(context, items);
    }

    public void setDeleteListener(OnCarDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ResourceUtils.inflate(R.layout.item_cars);
            holder = new ViewHolder(convertView);
            // Storing the holder as the view's tag lets a recycled view skip inflation, binding
            // and styling.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The handler is set on every call, not only at creation. A recycled row now shows another
        // position, and an old handler would report the wrong car.
        holder.mLlItemCarsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // The car is read from items at tap time, using the position captured in this
                    // call.
                    deleteListener.onDelete(items.get(position));
                }
            }
        });
        Car car = items.get(position);
        holder.mKvLicensePlateNumber.setValue(car.getNo());
        // The row bound to kv_brand_car receives car.getOwner().
        holder.mKvBrandCar.setValue(car.getOwner());
        return convertView;
    }

    /**
     * The class is non-static so the style helpers can read the adapter's context for dp2px
     * conversions.
     */
    class ViewHolder {
        @BindView(R.id.kv_license_plate_number)
        KeyValueView mKvLicensePlateNumber;
        @BindView(R.id.kv_brand_car)
        KeyValueView mKvBrandCar;
        @BindView(R.id.kv_car_color)
        KeyValueView mKvCarColor;
        @BindView(R.id.ll_item_cars_edit_delete)
        LinearLayout mLlItemCarsEditDelete;
        @BindView(R.id.iv_item_cars_edit)
        ImageView mIvItemCarsEdit;
        @BindView(R.id.tv_item_cars_edit)
        TextView mTvItemCarsEdit;
        @BindView(R.id.ll_item_cars_edit)
        LinearLayout mLlItemCarsEdit;
        @BindView(R.id.iv_item_cars_delete)
        ImageView mIvItemCarsDelete;
        @BindView(R.id.tv_item_cars_delete)
        TextView mTvItemCarsDelete;
        @BindView(R.id.ll_item_cars_delete)
        LinearLayout mLlItemCarsDelete;

        /**
         * Styling runs right after binding because it needs the bound fields to be non-null. It
         * runs only once per holder, because a recycled row keeps its holder and its styles.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            applyStyles();
        }

        private void applyStyles() {
            styleKeyValue(mKvLicensePlateNumber);
            styleKeyValue(mKvBrandCar);
            styleKeyValue(mKvCarColor);

            styleRow(mLlItemCarsEditDelete);
            styleActions(mLlItemCarsEdit, mIvItemCarsEdit, mTvItemCarsEdit);
            styleActions(mLlItemCarsDelete, mIvItemCarsDelete, mTvItemCarsDelete);
        }

        /**
         * Gives the edit/delete row an 88 dp height and paddings of 18 and 22 dp, each converted
         * to pixels with DensityUtils.
         */
        private void styleRow(View row) {
            ViewUtils.setHeight(
                    row,
                    DensityUtils.dp2px(context, 88F)
            );
            ViewUtils.setPadding(
                    row,
                    DensityUtils.dp2px(context, 18F),
                    DensityUtils.dp2px(context, 22F),
                    DensityUtils.dp2px(context, 18F),
                    DensityUtils.dp2px(context, 22F)
            );
        }

        /**
         * Pads each action, sizes its icon to a 32 dp square with 10 and 5 dp margins, and greys
         * its label at the hint text size read from resources.
         */
        private void styleActions(LinearLayout action, ImageView icon, TextView text) {
            ViewUtils.setPadding(action, DensityUtils.dp2px(context, 10F), 0, DensityUtils.dp2px(context, 15F), 0);
            ViewUtils.setMargins(icon, DensityUtils.dp2px(context, 10F), 0, DensityUtils.dp2px(context, 5F), 0);
            ViewUtils.setHeight(icon, DensityUtils.dp2px(context, 32F));
            ViewUtils.setWidth(icon, DensityUtils.dp2px(context, 32F));
            text.setTextColor(Color.GRAY);
            ViewUtils.setTextSize(
                    text,
                    ResourceUtils.getInteger(R.integer.text_hint_size)
            );
        }

        /**
         * Applies the same layout to every key-value row: a 166 dp key column, key and value at
         * the big content text size, 18 dp side padding, an 88 dp height, and 20 dp as the first
         * value padding argument.
         */
        private void styleKeyValue(KeyValueView keyValueView) {
            keyValueView.setKeyWidth(
                    DensityUtils.dp2px(
                            context, 166F)
            );
            keyValueView.setKeySize(
                    ResourceUtils.getInteger(R.integer.text_content_big_size)
            );
            keyValueView.setValueSize(
                    ResourceUtils.getInteger(R.integer.text_content_big_size)
            );
            keyValueView.setPadding(
                    DensityUtils.dp2px(context, 18F),
                    0,
                    DensityUtils.dp2px(context, 18F),
                    0
            );
            ViewUtils.setHeight(
                    keyValueView,
                    DensityUtils.dp2px(context, 88F)
            );
            keyValueView.setValuePadding(DensityUtils.dp2px(context, 20F), 0, 0, 0);
        }
    }

    /**
     * Receives the Car whose delete action was tapped. What deletion does is left to the
     * implementer.
     */
    public interface OnCarDeleteListener {
        void onDelete(Car car);
    }
}
