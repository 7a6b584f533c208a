/*
 * Lists error areas by name, marks those whose select flag is set with a check image, and reports
 * a tapped row through AreaClickListener. The owner supplies the list with setAreas and must
 * notify the adapter itself.
 */
package com.rensatra.ics.ui.activity.Error;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.ErrorArea;
import com.rensatra.ics.ic.R;

import java.util.List;

public class ErrorAreaAdapter extends RecyclerView.Adapter<ErrorAreaAdapter.ViewHolder> {
    private List<ErrorArea> areas;

    public ErrorAreaAdapter(Activity activity) {
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Skips binding for a null list or an index past its end.
        if (areas != null && areas.size()>i) {
            final ErrorArea area = areas.get(i);
            viewHolder.mTvName.setText(area.getAreaName());
            // The listener is read when the row is tapped, not when it is bound, so a listener set
            // after binding still gets the click. With none set, taps do nothing.
            viewHolder.mConstraintError.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAreaClick(area);
                }
            });
            // The flag is read on each bind, so a change to it shows only after the adapter is
            // notified.
            boolean isSelect = area.isSelect();
            viewHolder.mIvSelect.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        }
    }

    public void setAreaClickListener(AreaClickListener listener) {
        this.listener = listener;
    }

    public AreaClickListener listener;

    public void setAreas(List<ErrorArea> areas) {
        this.areas = areas;
    }

    @Override
    public int getItemCount() {
        return areas == null ? 0 : areas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_error_area, viewGroup, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.mConstraintError)
        ConstraintLayout mConstraintError;
        @BindView(R.id.mIvSelect)
        ImageView mIvSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface AreaClickListener {
        void onAreaClick(ErrorArea area);
    }
}
