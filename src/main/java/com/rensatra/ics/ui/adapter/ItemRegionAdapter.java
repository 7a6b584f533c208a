/*
 * Shows String items as region names in single-line rows, using the same layout and styling as the
 * address rows. A row is inflated only when no recycled view is passed in. Its ViewHolder stores
 * itself as the tag, and getView reads it back to set the text.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

public class ItemRegionAdapter extends BaseListAdapter {

    public ItemRegionAdapter(Context context, List items) {
        super(context, items);
    }

    /**
     * 获取Item视图
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_detail_address, null);
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Text is set only when the list is non-empty and its first item is a String. Every
        // position is then cast to String. In any other case the row is returned unchanged.
        if (items.size() > 0 && items.get(0) instanceof String) {
            String regionName = (String) items.get(position);
            holder.mTvName.setText(regionName);
        } else {
            return convertView;
        }

        return convertView;
    }

    /**
     * Binds the name view, applies its text size and padding, and tags the row so getView can read
     * the holder back.
     */
    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            initViews();
            view.setTag(this);
        }

        private void initViews() {
            ViewUtils.setTextSize(mTvName, ResourceUtils.getInteger(R.integer.text_content_big_size));
            LayoutUtils.setPadding(mTvName, 28, 15, 28, 15);
        }
    }
}
