/*
 * Adapter that turns each Cell in the list into an item_cells row. The row shows the householder
 * name and phone, an address built from the site, region and assets names, and a review-status
 * badge. getView reuses the ViewHolder kept in a recycled row's tag, rebinds the delete and edit
 * listeners for the current cell, then fills the views. Delete asks for confirmation in an
 * AlertView and passes the cell to the listener given through setDeleteListener. Edit opens
 * AddOrEditAddressActivity with the cell. The ViewHolder sets its dp-based sizes once, when a row
 * is inflated, so reused rows skip that work.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Cell;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.AddOrEditAddressActivity;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

public class CellsAdapter extends BaseListAdapter {




    /**
     * Receives the cell the user confirmed for deletion. Set it before any delete can be
     * confirmed, because the confirm handler calls it directly.
     */
    private CellDeleteListener deleteListener;


    /**
     * Performs the actual removal for the owner. The adapter itself never changes its item list
     * here.
     */
    public interface CellDeleteListener {
        void onDelete(Cell cell);
    }

    /**
     * Hands context and items to BaseListAdapter. The inherited context, inflater and items fields
     * are what getView and the ViewHolder use.
     */
    public CellsAdapter(Context context, List<Cell> items) {
        super(context, items);

    }



    /**
     * Rebinds every text on each call, so a recycled row never keeps the previous cell's values.
     * The parts of the address are joined with no separator. For example, site "A", region "B" and
     * assets "C" give "ABC" in the address row and "地址：ABC" in mTvAddress, while the province row
     * shows only "A".
     */
    private void bindCell(ViewHolder holder, Cell cell) {
        holder.mTvItemCellsName.setText(cell.getHouseholderName());
        holder.mTvItemCellsPhonenumber.setText(cell.getHouseholderTel());
        holder.mKvProvince.setValue(cell.getSiteName());
        holder.mKvAddress.setValue(cell.getSiteName() + cell.getRegionName() + cell.getAssetsName());
        holder.mTvAddress.setText("地址：" + cell.getSiteName() + cell.getRegionName() + cell.getAssetsName());

        //true为"审核通过"，否则按是否已审核显示"未通过"或"审核中"
        if (cell.isState()) {
            holder.mIvItemCellsLeftTop.setBackgroundResource(R.mipmap.pass);
            // Cells that passed review cannot be edited. Both branches set the edit button's
            // visibility because a recycled row may still carry the other state.
            holder.mLlItemCellsEdit.setVisibility(View.GONE);
        } else {
            if (cell.isChecked()) {
                holder.mIvItemCellsLeftTop.setBackgroundResource(R.mipmap.unpass);
            } else {
                holder.mIvItemCellsLeftTop.setBackgroundResource(R.mipmap.auditing);
            }
            holder.mLlItemCellsEdit.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Runs on every getView because a recycled row's old listeners captured the previous cell. The
     * final cell parameter is what each new listener captures.
     */
    private void bindActions(ViewHolder holder,  final Cell cell) {
        holder.mLlItemCellsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The others array holds only the confirm label, so the position check below
                // treats it as position 0. The cancel label is passed separately.
                AlertView alertView = new AlertView(context.getString(R.string.remind), context.getString(R.string.delete_address)
                        , context.getString(R.string.cancel), new String[]{context.getString(R.string.confirm)}, null, context, AlertView.Style.Alert
                        , new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        //点击确认删除
                        if (position == 0) {
                            deleteListener.onDelete(cell);
                        }
                    }
                });
                alertView.setCancelable(true);
                // The dismiss callback is empty, so closing the dialog has no further effect.
                alertView.setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });
                alertView.show();


            }
        });

        holder.mLlItemCellsEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the edit title string and the cell itself to the navigator, so the edit
                // screen opens with the cell's current data.
                ActivityNavigator.startActivity(context, context.getString(R.string.edit_address),
                        cell, AddOrEditAddressActivity.class);
            }
        });
    }



    /**
     * Replaces any earlier listener. Only the latest one set is called on a confirmed delete.
     */
    public void setDeleteListener(CellDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    /**
     * Inflates item_cells only when no recycled row is given, and otherwise takes the ViewHolder
     * from the row's tag. Listeners are always rebound. For a null item, bindCell is skipped, so
     * the row's texts and badge stay as they were.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            //获取布局并实例化
            convertView = inflater.inflate(R.layout.item_cells, null);
            // Creating the holder binds the views and applies the one-time layout sizes.
            holder = new ViewHolder(convertView);
            // Keeps the holder on the row so later getView calls on this recycled view skip
            // inflation and binding.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //获取相应位置的数据
        final Cell cell = (Cell) items.get(position);
        bindActions(holder,  cell);

        if (cell != null) {
            bindCell(holder, cell);

        }

        return convertView;
    }

    /**
     * 控件集合
     */
    class ViewHolder {
        /**
         * ButterKnife fills these fields from item_cells ids in the constructor. Several of them
         * are only sized in layoutViews and never receive data.
         */
        @BindView(R.id.tv_item_cells_name)
        TextView mTvItemCellsName;
        @BindView(R.id.tv_item_cells_phonenumber)
        TextView mTvItemCellsPhonenumber;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.rl_item_cells_head)
        RelativeLayout mRlItemCellsHead;
        @BindView(R.id.iv_item_cells_delete)
        ImageView mIvItemCellsDelete;
        @BindView(R.id.tv_item_cells_delete)
        TextView mTvItemCellsDelete;
        @BindView(R.id.iv_item_cells_edit)
        ImageView mIvItemCellsEdit;
        @BindView(R.id.tv_item_cells_edit)
        TextView mTvItemCellsEdit;
        @BindView(R.id.ll_item_cells_delete)
        LinearLayout mLlItemCellsDelete;
        @BindView(R.id.ll_item_cells_edit)
        LinearLayout mLlItemCellsEdit;
        @BindView(R.id.ll_item_cells_edit_delete)
        LinearLayout mLlItemCellsEditDelete;
        @BindView(R.id.ll_item_cells_province_address)
        LinearLayout mLlItemCellsProvinceAddress;
        @BindView(R.id.kv_province)
        KeyValueView mKvProvince;
        @BindView(R.id.kv_address)
        KeyValueView mKvAddress;
        @BindView(R.id.iv_item_cells_left_top)
        ImageView mIvItemCellsLeftTop;


        /**
         * Binding has to come first, because layoutViews reads the bound fields and they are null
         * until ButterKnife.bind runs.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            layoutViews();
        }

        /**
         * Every size is given in dp and converted to pixels with the outer adapter's context,
         * which this inner class reaches directly. Text sizes come from integer resources.
         */
        private void layoutViews() {

            // The province row gets 20dp on top and nothing below. The address row under it gets
            // 5dp on top and 20dp below.
            layoutKeyValue(mKvProvince,20,0);
            layoutKeyValue(mKvAddress,5,20);



            //审核状态图标的尺寸
            ViewUtils.setHeight(mIvItemCellsLeftTop, DensityUtils.dp2px(context, 72));
            // Height and width are both 72dp, so the badge is square.
            ViewUtils.setWidth(mIvItemCellsLeftTop, DensityUtils.dp2px(context, 72));

            // The header is 90dp tall. Its padding values are 0, 0, 15 and 30 dp.
            ViewUtils.setHeight(mRlItemCellsHead, DensityUtils.dp2px(context, 90));
            ViewUtils.setPadding(mRlItemCellsHead, 0, 0, DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 30));

            ViewUtils.setTextSize(mTvItemCellsName, ResourceUtils.getInteger(R.integer.text_content_big_size));
            ViewUtils.setMargins(mTvItemCellsName, DensityUtils.dp2px(context, 40), 0, 0, 0);
            ViewUtils.setTextSize(mTvItemCellsPhonenumber, ResourceUtils.getInteger(R.integer.text_content_big_size));

            // The bar holding delete and edit is 90dp tall, and layoutButton gives both buttons
            // identical spacing.
            layoutItem(mLlItemCellsEditDelete, 90);
            layoutButton(mLlItemCellsDelete, mIvItemCellsDelete, mTvItemCellsDelete);
            layoutButton(mLlItemCellsEdit, mIvItemCellsEdit, mTvItemCellsEdit);


        }

        /**
         * Converts the given height from dp. Padding is 10dp on the sides and 15dp on top and
         * bottom.
         */
        private void layoutItem(View view, int  height) {
            ViewUtils.setHeight(view, DensityUtils.dp2px(context, height));
            ViewUtils.setPadding(view, DensityUtils.dp2px(context, 10),
                    DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 10),
                    DensityUtils.dp2px(context, 15));

        }

        /**
         * Shared by the delete and edit buttons so they match: a 32dp square icon with 10dp before
         * it and 4dp after it, and the hint text size.
         */
        private void layoutButton(LinearLayout linearLayout, ImageView image, TextView text) {
            ViewUtils.setPadding(linearLayout, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10),
                    DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 10));
            ViewUtils.setMargins(image, DensityUtils.dp2px(context, 10), 0,
                    DensityUtils.dp2px(context, 4), 0);
            ViewUtils.setHeight(image, DensityUtils.dp2px(context, 32));
            ViewUtils.setWidth(image, DensityUtils.dp2px(context, 32));
            ViewUtils.setTextSize(text, ResourceUtils.getInteger(R.integer.text_hint_size));
        }

        /**
         * A fixed 110dp key column keeps the values of both KeyValueViews aligned. The two margins
         * are given in dp and converted here.
         */
        private void layoutKeyValue(KeyValueView view, int topMargin,int bottomMargin) {
            view.setKeyWidth(DensityUtils.dp2px(context, 110));
            view.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
            view.setValueSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
            view.setPadding(DensityUtils.dp2px(context, 18), 0, DensityUtils.dp2px(context, 18), 0);
            view.setValuePadding(DensityUtils.dp2px(context, 10), 0, 0, 0);

            ViewUtils.setMargins(view, 0,
                    DensityUtils.dp2px(context, topMargin), 0, DensityUtils.dp2px(context, bottomMargin));

        }
    }

}
