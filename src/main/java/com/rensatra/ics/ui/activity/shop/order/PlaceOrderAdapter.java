/*
 * Lists an order's products for the order confirmation screen, one row per ShopCart item with
 * thumbnail, name, unit price and count. The caller hands over the list through setCartList. The
 * context comes from the RecyclerView in onAttachedToRecyclerView, and each row's image load
 * relies on it. Each ViewHolder fills its four view fields with Butter Knife when it is built.
 */
package com.rensatra.ics.ui.activity.shop.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.ShopCart;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.util.List;
import java.util.Locale;

/**
 * 确认订单适配器
 */
public class PlaceOrderAdapter extends RecyclerView.Adapter<PlaceOrderAdapter.ViewHolder> {

    /**
     * Null until the adapter is attached to a RecyclerView.
     */
    private Context context;
    private List<ShopCart> cartList;

    /**
     * Drops the decimal part only for whole prices: 12.0 rounds to 12 with no difference and gives
     * "12", while 12.5 rounds to 13, differs by 0.5 and stays "12.5".
     */
    public String formatPrice(double price){
        double p = Math.round(price);
        return p - price == 0 ? String.valueOf((long) price) : String.valueOf(price);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ResourceUtils.inflate(R.layout.item_place_order_product_list);
        ViewHelper.adjust(view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips binding when there is no list, even though getItemCount already reports zero in
        // that case.
        if (cartList != null && cartList.size() > 0) {
            ShopCart product = cartList.get(position);
            if (product != null) {
                Glide.with(context)
                        .load(UrlBuilder.buildServerUrl(product.getImg()))
                        .error(R.mipmap.icon_default)
                        .placeholder(R.mipmap.icon_default)
                        .into(holder.mImgProductThumb);

                holder.mTvProductName.setText(product.getName());
                // A positive sales price wins over the regular price. With salesPrice 0 and price
                // 9.9 the row shows "￥9.9".
                double salesPrice = product.getSalesPrice();
                if(salesPrice > 0)
                    holder.mTvProductPrice.setText(String.format(Locale.CHINA,"￥%s" , formatPrice(salesPrice)));
                else
                    holder.mTvProductPrice.setText(String.format(Locale.CHINA,"￥%s" , formatPrice(product.getPrice())));

                // A count of 3 shows as "x3".
                holder.mTvProductNum.setText(String.format(Locale.CHINA,"x%s", product.getCount()));
            }
        }
    }

    /**
     * Only stores the reference; the adapter does not refresh its rows here.
     */
    public void setCartList(List<ShopCart> cartList) {
        this.cartList = cartList;
    }

    /**
     * A null list shows no rows.
     */
    @Override
    public int getItemCount() { return cartList == null ? 0 : cartList.size(); }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored here because onBindViewHolder passes it to Glide.with.
        context = recyclerView.getContext();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_product_thumb)
        ImageView mImgProductThumb;
        @BindView(R.id.tv_product_name)
        TextView mTvProductName;
        @BindView(R.id.tv_product_price)
        TextView mTvProductPrice;
        @BindView(R.id.tv_product_num)
        TextView mTvProductNum;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView before any bind call reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
