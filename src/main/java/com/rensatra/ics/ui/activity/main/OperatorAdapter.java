/*
 * Feeds a RecyclerView of operation tiles from two lists: a server list set later, and a default
 * list given at construction. While the server list is null, the count, binding and clicks all use
 * the defaults, which take their icon from a drawable resource. Once setOperateItems has run, only
 * the server list counts, and its icons load through Glide from UrlConfig.IMAGE_BASE_URL plus the
 * item's image path. The adapter is its own click listener on every item view and maps the clicked
 * view back to an item. The setters do not notify the RecyclerView, so the caller must refresh it
 * after changing data.
 */
package com.rensatra.ics.ui.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rensatra.ics.domain.OperateItem;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.OperatorViewHolder> implements View.OnClickListener {
    /**
     * Both this field and context are filled only in onAttachedToRecyclerView, so binding and
     * clicks rely on the adapter being attached first.
     */
    private RecyclerView recyclerView;
    private Context context;
    private List<OperateItem> operateItems;
    private List<OperateItem> defaultItems;
    private OnItemClickListener2 itemClickListener;
    /**
     * When true, a server item whose Android path is "stopCar" shows the extra car icon.
     */
    private boolean stopCarVisible = false;

    public OperatorAdapter(List<OperateItem> defaultItems) {
        this.defaultItems = defaultItems;
    }

    @Override
    public OperatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ResourceUtils.inflate(R.layout.item_operator);
        // One adapter-wide listener serves every row, and the row is found from the view in
        // onClick.
        itemView.setOnClickListener(this);
        return new OperatorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OperatorViewHolder operatorViewHolder, int position) {
        // Because getItemCount uses the server list whenever it is non-null, this default branch
        // is taken only while operateItems is still null.
        if (operateItems == null || operateItems.size() <= position) {
            OperateItem temp = defaultItems.get(position);
            operatorViewHolder.icon.setImageResource(temp.getDefaultDrawable());
            operatorViewHolder.nameText.setText(temp.getName());
        } else {
            bindOperateItem(operatorViewHolder, position);
        }

        // The car icon shows only for a server item at this position; default items never show it.
        if (stopCarVisible && operateItems != null && position < operateItems.size()
                && TextUtils.equals(operateItems.get(position).getAndroidPath(), "stopCar")) {
            operatorViewHolder.carIcon.setVisibility(View.VISIBLE);
        } else {
            operatorViewHolder.carIcon.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener2 OnItemClickListener2) {
        this.itemClickListener = OnItemClickListener2;
    }

    public void setOperateItems(List<OperateItem> operateItemList) {
        // Null becomes an empty list, not "no data", so passing null gives zero tiles and the
        // defaults stop showing.
        operateItems = operateItemList == null ? new ArrayList<>() : operateItemList;
    }

    public void setStopCarVisible(boolean stopCarVisible) {
        this.stopCarVisible = stopCarVisible;
    }

    @Override
    public int getItemCount() {
        // Example: 8 defaults and 5 server items give 5 tiles, while an empty server list gives 0.
        if (operateItems != null)
            return operateItems.size();
        if (defaultItems != null)
            return defaultItems.size();
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.context = this.recyclerView.getContext();
    }

    @Override
    public void onClick(View v) {
        // 获得当前被点击的Item的position
        int position = recyclerView.getChildAdapterPosition(v);
        if (itemClickListener != null) {
            // Falls back to the default item when the server list is null or empty.
            if (operateItems != null && operateItems.size() > 0 && position < operateItems.size()) {
                itemClickListener.onItemClick(recyclerView, v, position, operateItems.get(position));
            } else {
                itemClickListener.onItemClick(recyclerView, v, position, defaultItems.get(position));
            }
        }
    }

    private void bindOperateItem(OperatorViewHolder viewHolder, int position) {
        OperateItem operateItem = operateItems.get(position);
        if (operateItem != null) {
            // The image path is appended to the base URL. icon_default appears while the image
            // loads and stays if it fails, and dontAnimate avoids a fade when a recycled row gets
            // a new image.
            Glide.with(context).load(UrlConfig.IMAGE_BASE_URL + operateItem.getImage())
                    .error(R.mipmap.icon_default).placeholder(R.mipmap.icon_default).priority(Priority.HIGH).dontAnimate().into(viewHolder.icon);
            viewHolder.nameText.setText(operateItem.getName());
        }
    }

    class OperatorViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView carIcon;
        private TextView nameText;

        public OperatorViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.civ_operator);
            carIcon = itemView.findViewById(R.id.iv_car);
            nameText = itemView.findViewById(R.id.tv_operator_name);
        }
    }

    /**
     * Like a click callback, but it also passes the item resolved for the clicked position.
     */
    public interface OnItemClickListener2 {
        void onItemClick(RecyclerView parent, View view, int position, OperateItem operateItem);
    }
}
