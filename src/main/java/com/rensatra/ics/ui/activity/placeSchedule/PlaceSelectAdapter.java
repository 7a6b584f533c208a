/*
 * Lists venues in a RecyclerView, one item_place_select row per Venue showing its name, address
 * and icon, and reports a tapped venue through ItemClickListener. The owner sets the list with
 * setVenues and must then call notifyDataSetChanged itself, because setVenues only stores the
 * reference. Each row's views are bound into a RuleViewHolder when the holder is created.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Venue;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.ClickUtils;
import com.rensatra.ics.utils.common.StringUtils;

import java.util.List;

public class PlaceSelectAdapter extends RecyclerView.Adapter<PlaceSelectAdapter.RuleViewHolder> {

    private Context context;
    /**
     * Null until setVenues is called; getItemCount then reports zero rows.
     */
    private List<Venue> venues;
    private ItemClickListener itemClickListener;

    public PlaceSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RuleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_place_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RuleViewHolder holder, int position) {
        // A null venue list or a null entry returns before any view of the row is touched.
        if (venues != null && venues.size() >= position) {
            Venue venue = venues.get(position);
            if (venue == null) {
                return;
            }

            holder.tvName.setText(venue.getVenueName());
            String address = venue.getAddress();
            // A null or empty address shows placeholder text after the location label.
            holder.tvLocation.setText("位置："+(TextUtils.isEmpty(address)?"暂无":address));

            // The icon path is appended to UrlConfig.baseUrl, and icon_default shows while loading
            // and on error. An empty icon starts no Glide request for this row.
            if (!StringUtils.isEmpty(venue.getIcon())) {
                Glide.with(context)
                        .load(UrlConfig.baseUrl+venue.getIcon())
                        .error(R.mipmap.icon_default)
                        .placeholder(R.mipmap.icon_default)
                        .into(holder.imageView);
            }
            // The listener is set on every bind, so it captures the venue of the current position;
            // taps rejected by ClickUtils.isValidClick are dropped.
            holder.mLLPlaceSelect.setOnClickListener(view -> {
                if(!ClickUtils.isValidClick()){
                    return;
                }
                // With no listener registered the tap is ignored.
                if (itemClickListener != null) itemClickListener.onItemClick(venue);
            });

        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setVenues(List<Venue> venues) {
        this.venues = venues;
    }

    @Override
    public int getItemCount() {
        return venues == null ? 0 : venues.size();
    }


    /**
     * Holds the four row views, which ButterKnife.bind fills from itemView in the constructor.
     */
    class RuleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_place_img)
        ImageView imageView;
        @BindView(R.id.tv_place_name)
        TextView tvName;
        @BindView(R.id.tv_place_location)
        TextView tvLocation;
        @BindView(R.id.mLLPlaceSelect)
        LinearLayout mLLPlaceSelect;

        public RuleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the Venue object of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(Venue venue);
    }

}
