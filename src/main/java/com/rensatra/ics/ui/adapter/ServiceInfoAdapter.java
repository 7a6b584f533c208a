/*
 * Shows a list of service entries as title rows; tapping a title opens ServiceInfoActivity with
 * that entry's text and title. The list is supplied later through setServices, and until then the
 * adapter reports zero items.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatra.ics.domain.ServiceInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.main.ServiceInfoActivity;

import java.util.List;

public class ServiceInfoAdapter extends RecyclerView.Adapter<ServiceInfoAdapter.ServiceViewHolder> {

    private Context context;
    private List<ServiceInfo> services;

    public ServiceInfoAdapter(Context context) {

        this.context = context;
    }

    @Override

    public void onBindViewHolder(final ServiceViewHolder holder, final int position) {

        // Since getItemCount returns 0 for a null or empty list, this return is a fallback that
        // leaves the holder unchanged.
        if (services == null || services.size() == 0)

            return;

        final ServiceInfo info = services.get(position);
        holder.titleView.setText(info.getTitle());
        // The listener captures this position's ServiceInfo, so a recycled holder is given a fresh
        // listener each time it is bound.
        holder.titleView.setOnClickListener(v -> {
            ServiceInfoActivity.startWithContent(info.getTxt(), context, info.getTitle());
        });

    }

    /**
     * Only the reference is stored; the caller must notify the adapter for the new list to be
     * drawn.
     */
    public void setServices(List<ServiceInfo> services) {

        this.services = services;

    }

    @Override

    public int getItemCount() {

        return services == null ? 0 : services.size();

    }

    @Override

    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_list, parent, false));

    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public ServiceViewHolder(View itemView) {

            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.mTvServiceName);

        }

    }
}
