/*
 * List adapter for item_collection rows. A new row is inflated only when no convertView is
 * supplied, and its ViewHolder binds the views, sizes and pads them once, and stores itself as the
 * row's tag. getView then reads the holder back from that tag, whether the row is new or recycled.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.helper.ViewPaddingUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

public class CollectionAdapter extends BaseListAdapter {
    public CollectionAdapter(Context c, List dataSource) {
        super(c, dataSource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only new rows create a holder; recycled rows keep the one already stored in their tag.
        if (convertView == null) {
            // Inflated with a null parent, so the row's own root layout parameters from the XML
            // are not applied here.
            convertView = inflater.inflate(R.layout.item_collection, null);
            holder = new ViewHolder(convertView);
        }

        // This works for new and recycled rows alike, because the ViewHolder constructor has
        // already set the tag.
        holder = (ViewHolder) convertView.getTag();

        return convertView;
    }

    /**
     * An inner class, so setupViews can use the adapter's context.
     */
    class ViewHolder {

        @BindView(R.id.iv_collection)
        ImageView mIvCollection;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_hint)
        TextView mTvHint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setupViews();
            // getView depends on this tag to recover the holder from a recycled row.
            view.setTag(this);
        }

        private void setupViews() {
            ViewUtils.setHeight(mIvCollection, DensityUtils.dp2px(context, 180.0F));
            ViewUtils.setWidth(mIvCollection, DensityUtils.dp2px(context, 180.0F));
            ViewUtils.setTextSize(mTvTitle, ResourceUtils.getTextSize(R.integer.text_title_size));
            ViewUtils.setTextSize(mTvHint, ResourceUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvPrice, ResourceUtils.getTextSize(R.integer.text_hint_size));

            // Padding values are passed to ViewPaddingUtils in left, top, right, bottom order as
            // its signature takes them.
            ViewPaddingUtils.setPadding(mIvCollection, 12, 16, 12, 16);
            ViewPaddingUtils.setPadding(mTvTitle, 0, 40, 0, 15);
            ViewPaddingUtils.setPadding(mTvPrice, 0, 15, 0, 54);
        }
    }
}
