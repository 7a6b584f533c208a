/*
 * Shows a list of Agreement entries, one name per row, and opens ServiceInfoActivity with an
 * entry's content and type when its name is tapped. setAgreements only replaces the list, so the
 * caller must notify the adapter for the rows to change.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatra.ics.domain.Agreement;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.main.ServiceInfoActivity;

import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder> {

    private List<Agreement> agreements;
    private Context context;

    public ServiceListAdapter(Context context) {
        this.context = context;
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.mTvServiceName);
        }
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_list, parent, false));
    }

    public void setAgreements(List<Agreement> agreements) {
        this.agreements = agreements;
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        // Guards against an unset or empty list; in that state getItemCount also reports 0 rows.
        if (agreements != null && agreements.size() != 0) {
            final Agreement agreement = agreements.get(position);
            holder.nameText.setText(agreement.getType());
            // The click listener is set again on each bind, so a recycled row opens the entry it
            // now shows.
            holder.nameText.setOnClickListener(view -> ServiceInfoActivity.startWithContent(agreement.getContent(), context, agreement.getType()));
        }
    }

    @Override
    public int getItemCount() {
        return agreements == null ? 0 : agreements.size();
    }
}
