/*
 * Shows a list of PayModel payment items in a RecyclerView, each row inflated from item_select
 * with a title and an icon picked by matching the item's name against four fixed fee names, with a
 * generic icon for any other name. The list comes in through setPayModels and the tap callback
 * through setOnItemClickListener. onBindViewHolder fills each row and wires a click that reports
 * the position and its PayModel. Until a list is set, the adapter reports zero items.
 */
package com.rensatra.ics.ui.activity.lifePayment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatra.ics.domain.PayModel;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.util.List;

public class PayItemAdapter extends RecyclerView.Adapter<PayItemAdapter.PayItemViewHolder> {
    private Context context;
    /**
     * Held as passed to setPayModels; null counts as an empty list in getItemCount.
     */
    private List<PayModel> payModels;

    public PayItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PayItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_select, null);
        PayItemViewHolder holder = new PayItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PayItemViewHolder holder, final int position) {
        // The size check only guards the text and icon binding; the click listener below is
        // attached either way.
        if (payModels != null && payModels.size() > position) {
            PayModel payModel = payModels.get(position);
            holder.title.setText(payModel.getName());
            // Matches the exact name string, so any name outside the four cases gets
            // icon_other_fees.
            switch (payModel.getName()){
                case "物管费":
                    holder.icon.setImageResource(R.mipmap.icon_manage_fees);
                    break;
                case "租赁费":
                    holder.icon.setImageResource(R.mipmap.icon_lease_fees);
                    break;
                case "水费":
                    holder.icon.setImageResource(R.mipmap.icon_water_fees);
                    break;
                case "电费":
                    holder.icon.setImageResource(R.mipmap.icon_electricity_fees);
                    break;
                default:
                    holder.icon.setImageResource(R.mipmap.icon_other_fees);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Looks the item up in the current list at click time, using the position
                    // captured when the row was bound.
                    listener.onItemClick(v, position, payModels.get(position));
                }
            }
        });
    }

    private OnItemClickListener2 listener;

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position, PayModel payModel);
    }

    /**
     * Calls no notify method, so the rows on screen change only when the caller notifies the
     * adapter.
     */
    public void setPayModels(List<PayModel> payModels) {
        this.payModels = payModels;
    }

    @Override
    public int getItemCount() {
        return payModels == null ? 0 : payModels.size();
    }

    public class PayItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        public PayItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_item_select);
            title = (TextView) itemView.findViewById(R.id.tv_item_select);
            // Runs once for each newly created row, before any bind.
            ViewHelper.adjust(itemView);
        }

    }
}
