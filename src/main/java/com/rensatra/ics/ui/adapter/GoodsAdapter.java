/*
 * Fills goods rows from Content items: an image loaded by Glide, the title, the summary and the
 * service price. getView follows the usual recycling pattern. A new row is inflated, bound through
 * ViewHolder, sized once by applyLayoutSizes and tagged with its holder. A recycled row reuses the
 * holder from its tag. Every item in the list must be a Content, because each one is cast to that
 * type.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class GoodsAdapter extends BaseListAdapter {
    public GoodsAdapter(Context context, List items) {
        super(context, items);
    }

    /**
     * 设置控件的尺寸、字号与边距
     * @param holder 控件保持对象
     */
    private void applyLayoutSizes(ViewHolder holder) {
        // Makes the image a 180dp square, converted to pixels for the current screen by
        // DensityUtils.dp2px. The spacing below is also given in dp and converted the same way.
        ViewUtils.setHeight(holder.imgTitle, DensityUtils.dp2px(context, 180f));
        ViewUtils.setWidth(holder.imgTitle, DensityUtils.dp2px(context, 180f));
        ViewUtils.setTextSize(holder.tvTitle, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setMargins(holder.tvTitle, DensityUtils.dp2px(context, 18f), DensityUtils.dp2px(context, 24f), 0, DensityUtils.dp2px(context, 18f));
        ViewUtils.setTextSize(holder.tvContent, ResourceUtils.getInteger(R.integer.text_hint_size));

        ViewUtils.setMargins(holder.tvContent, DensityUtils.dp2px(context, 18f), 0, 0, DensityUtils.dp2px(context, 18f));
        ViewUtils.setTextSize(holder.tvPrice, ResourceUtils.getInteger(R.integer.text_hint_size));
        ViewUtils.setMargins(holder.tvPrice, DensityUtils.dp2px(context, 18f), 0, 0, DensityUtils.dp2px(context, 18f));
        ViewUtils.setPadding(holder.rlItemGoods, DensityUtils.dp2px(context, 10f), DensityUtils.dp2px(context, 16f), DensityUtils.dp2px(context, 10f), DensityUtils.dp2px(context, 16f));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Sizes are applied only to newly inflated rows, because a recycled row keeps the sizes it
        // was given when it was created.
        if (convertView == null) {
            convertView = ResourceUtils.inflate(R.layout.item_goods);
            holder = new ViewHolder(convertView);
            applyLayoutSizes(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves the row's views as they were.
        Content content = (Content) items.get(position);
        if (content != null) {
            // The image URL is built from the content type's image path, so getContentType must
            // not return null. The default icon is shown while loading and when loading fails.
            // skipMemoryCache(false) keeps Glide's memory cache in use.
            Glide.with(context).load(UrlBuilder.buildServerUrl(content.getContentType().getTypeImg()))
                    .centerCrop()
                    .error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default)
                    .skipMemoryCache(false)
                    .into(holder.imgTitle);
            holder.tvTitle.setText(content.getTitle());
            if (content.getAttr() != null) {
                // A null summary is shown as an empty string.
                holder.tvContent.setText(content.getSummary() == null ? "" : content.getSummary());
                // An empty service money value shows the price_null string. Otherwise the value
                // gets a yuan sign, for example "25" becomes "￥25".
                if (!StringUtils.isEmpty(content.getAttr().getServiceMoney())) {
                    holder.tvPrice.setText(String.format(Locale.CHINA, "￥%s", content.getAttr().getServiceMoney()));
                } else {
                    holder.tvPrice.setText(ResourceUtils.getString(R.string.price_null));
                }
            } else {
                // Without attributes, the summary is cleared and the price_null string is shown,
                // so a recycled row does not keep the previous item's values.
                holder.tvContent.setText("");
                holder.tvPrice.setText(ResourceUtils.getString(R.string.price_null));
            }

        }
        return convertView;
    }

    /**
     * Only binds the views. getView stores the holder as the tag and applies the sizes.
     */
    class ViewHolder {
        @BindView(R.id.img_item_goods_title)
        ImageView imgTitle;
        @BindView(R.id.tv_item_goods_title)
        TextView tvTitle;
        @BindView(R.id.rl_item_goods)
        RelativeLayout rlItemGoods;
        @BindView(R.id.tv_item_goods_content)
        TextView tvContent;
        @BindView(R.id.tv_item_goods_price)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
