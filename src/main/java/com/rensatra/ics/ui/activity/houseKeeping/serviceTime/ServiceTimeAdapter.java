/*
 * Shows a list of HouseServiceTime slots as checkboxes in a RecyclerView and reports taps to a
 * single ItemClickListener. The adapter keeps the caller's list reference, so its owner changes
 * check flags in place and then calls notifyDataSetChanged. onBindViewHolder then restyles each
 * slot from its check flag and from the time check in ServiceTimeHelper.
 */
package com.rensatra.ics.ui.activity.houseKeeping.serviceTime;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatra.ics.domain.HouseServiceTime;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.util.List;

public class ServiceTimeAdapter extends RecyclerView.Adapter< ServiceTimeAdapter.ServiceTimeViewHolder>{
    private List<HouseServiceTime> items;
    private Context context;
    private ItemClickListener listener;

    public ServiceTimeAdapter(Context context, List<HouseServiceTime> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only one listener is held: a later call replaces it, and with none set, taps are ignored.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ServiceTimeViewHolder holder, final int position) {
        holder.checkBox.setText(items.get(position).getTime());
        holder.checkBox.setChecked(items.get(position).getCheck());
        // A slot outside the two-hour margin of 7,200,000 ms loses its clickability and gets the
        // not-checked background. A valid slot gets both back, since a recycled holder may have
        // shown an expired slot before.
        if (!ServiceTimeHelper.isInServiceTime(items.get(position).getTime(),2*60*60*1000)){
            holder.checkBox.setClickable(false);
            Drawable drawable= ResourceUtils.getDrawable(R.drawable.cb_not_checked);
            holder.checkBox.setBackgroundDrawable(drawable);
        } else {
            holder.checkBox.setClickable(true);
            holder.checkBox.setBackgroundDrawable(holder.background);
        }
        // The listener reports the position captured at bind time. The owner in ServiceTimeView
        // repeats the time check, so a tap on an expired slot ends in a message rather than a
        // selection.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (listener!=null){
                    listener.onItemClick(view,position);
                }
            }
        });
        // Black text for the checked slot; the others get back the layout's text colour.
        if(items.get(position).getCheck()){

            holder.checkBox.setTextColor(Color.BLACK);
        } else {
            holder.checkBox.setTextColor(holder.textColors);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public ServiceTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout is inflated with no parent and then passed to ViewHelper.adjust before
        // the holder is returned.
        View v = LayoutInflater.from(context).inflate(
                R.layout.item_service_view, null);
        ServiceTimeViewHolder holder = new ServiceTimeViewHolder(v);
        ViewHelper.adjust(v);
        return holder;
    }
    /**
     * Captures the checkbox's layout text colours and background when the holder is created, so
     * binding can restore them after this holder has shown a checked or expired slot.
     */
    class ServiceTimeViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ColorStateList textColors;
        Drawable background;
        public ServiceTimeViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_service_time);
            textColors = checkBox.getTextColors();
            background = checkBox.getBackground();
        }
    }
    /**
     * Receives the clicked view and its adapter position.
     */
    interface ItemClickListener {
        void onItemClick(View v, int position);
    }
}
