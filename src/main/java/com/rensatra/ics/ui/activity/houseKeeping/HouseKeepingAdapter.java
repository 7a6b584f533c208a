/*
 * Fills list rows for shop products, each showing an image, name, service description and price.
 * getView inflates item_goods only when no recycled view is given, binds a ViewHolder, applies
 * sizes, margins and padding once, and stores the holder in the view's tag. Recycled views reuse
 * that holder and only receive new content. Items are cast to ShopProduct, so the list passed in
 * must hold only that type.
 */
package com.rensatra.ics.ui.activity.houseKeeping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.ShopProduct;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class HouseKeepingAdapter extends BaseListAdapter {

    public HouseKeepingAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Styling runs only for newly inflated rows; a recycled row keeps the sizes set when it was
     * created.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = ResourceUtils.inflate(R.layout.item_goods);
            holder = new ViewHolder(convertView);
            styleItemViews(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A ClassCastException results if the list holds anything other than ShopProduct.
        ShopProduct product = (ShopProduct) items.get(position);
        if (product != null) {
            // The image path is appended to UrlConfig.imageBaseUrl; the default icon shows while
            // loading and when the load fails.
            Glide.with(context)
                    .load(UrlConfig.imageBaseUrl + product.getImg())
                    .centerCrop()
                    .error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default)
                    .skipMemoryCache(false)
                    .into(holder.imgTitle);
            holder.tvTitle.setText(product.getName());
            // A null service description falls back to a fixed placeholder text rather than
            // leaving the previous row's text.
            holder.tvContent.setText(product.getModelAttr().getServiceDescription() == null ? "暂无简介" : product.getModelAttr().getServiceDescription());
            // A product without a unit shows its price alone, a zero price included; with a unit, a
            // zero price shows the price_null string and any other price shows with "/" and the unit.
            if (product.getModelAttr().getUnit() == null) {
                holder.tvPrice.setText(String.format(Locale.CHINA, "￥%s", product.getPrice()));
            } else {
                if (product.getPrice() == 0) {
                    holder.tvPrice.setText(ResourceUtils.getString(R.string.price_null));
                } else {
                    // The three pieces are joined with no spaces, so a price p and unit u render
                    // as ￥p/u.
                    holder.tvPrice.setText(String.format(Locale.CHINA, "￥%s%s%s", product.getPrice(), "/", product.getModelAttr().getUnit()));
                }
            }
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.rl_item_goods)
        RelativeLayout rlItemGoods;
        @BindView(R.id.img_item_goods_title)
        ImageView imgTitle;
        @BindView(R.id.tv_item_goods_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_goods_content)
        TextView tvContent;
        @BindView(R.id.tv_item_goods_price)
        TextView tvPrice;

        /**
         * ButterKnife fills the annotated fields from the inflated row, so every listed id must
         * exist in item_goods.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sizes in dp are converted to pixels against the adapter's context; text sizes come from
     * integer resources. The image is set to a 180 dp square.
     */
    private void styleItemViews(ViewHolder holder) {
        ViewUtils.setHeight(holder.imgTitle, DensityUtils.dp2px(context, 180));
        ViewUtils.setWidth(holder.imgTitle, DensityUtils.dp2px(context, 180));
        ViewUtils.setTextSize(holder.tvTitle, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setMargins(holder.tvTitle, DensityUtils.dp2px(context, 18), DensityUtils.dp2px(context, 24), 0, DensityUtils.dp2px(context, 18));
        ViewUtils.setTextSize(holder.tvContent, ResourceUtils.getInteger(R.integer.text_hint_size));
        ViewUtils.setMargins(holder.tvContent, DensityUtils.dp2px(context, 18), 0, 0, DensityUtils.dp2px(context, 18));
        ViewUtils.setTextSize(holder.tvPrice, ResourceUtils.getInteger(R.integer.text_hint_size));
        ViewUtils.setMargins(holder.tvPrice, DensityUtils.dp2px(context, 18), 0, 0, DensityUtils.dp2px(context, 18));
        ViewUtils.setPadding(holder.rlItemGoods, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 16));
    }
}
