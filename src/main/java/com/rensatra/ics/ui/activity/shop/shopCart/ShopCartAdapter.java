/*
 * Adapts a list of ShopCart entries to swipeable RecyclerView rows, each with a thumbnail, name,
 * price, check box, quantity stepper and delete view. onBindViewHolder resets a recycled row, then
 * either marks the item invalid or fills price and quantity through bindItemContent, and wires
 * fresh listeners through bindItemListeners. Quantity steps go through CountChangeListener to the
 * ShopCartManager presenter, while check, delete and row clicks go to listeners the owner sets.
 * The context comes from onAttachedToRecyclerView and the presenter from setCartList.
 */
package com.rensatra.ics.ui.activity.shop.shopCart;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.ShopCart;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.shop.ShopCartManager;
import com.rensatra.ics.ui.view.shopButton.AnimShopButton;
import com.rensatra.ics.ui.view.swipeRecyclerView.SwipeItemLayout;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.util.List;
import java.util.Locale;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ViewHolder>{
    /**
     * Taken from the RecyclerView on attach, and used for inflation, image loading and the delete
     * dialog in CountChangeListener.
     */
    Context context;
    /**
     * Held by reference as passed to setCartList, so the caller's later edits appear on the next
     * bind; null or empty gives zero rows.
     */
    private List<ShopCart> cartList;
    /**
     * Null until setCartList runs; while null, the null-checked presenter calls here and in
     * CountChangeListener are skipped.
     */
    ShopCartManager presenter;
    /**
     * Optional listeners; each click handler checks for null before calling one.
     */
    CheckChangeListener checkListener;
    DeleteListener deleteListener;
    CartItemClickListener itemClickListener;

    /**
     * Holds one row's views, which are filled by ButterKnife.bind in the constructor and are
     * unusable before it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sil_shop_cart)
        SwipeItemLayout mSilShopCart;

        @BindView(R.id.cb_products_is_check)
        CheckBox mCbGoodIsCheck;

        @BindView(R.id.img_product_thumb)
        ImageView mImgProductThumb;

        @BindView(R.id.tv_product_name)
        TextView mTvProductName;

        @BindView(R.id.tv_product_price)
        TextView mTvProductPrice;

        @BindView(R.id.asp_operate_product)
        AnimShopButton mAnimShopButton;

        @BindView(R.id.tv_shop_invalid)
        TextView mTvShopInvalidHint;

        @BindView(R.id.delete)
        TextView mTvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 更新ShopCart的数量
     */
    void updateCount(int position, ShopCart cart, int count) {
        // Stores the count on the cart before telling the presenter, so the cart holds it even
        // with no presenter. Called from CountChangeListener for a nonzero decrement and from the
        // delete dialogs once a zero count is confirmed.
        cart.setCount(count);
        if (presenter!=null){
            presenter.changeCart(count,cart, position);}
    }

    /**
     * 绑定条目内部组件单击事件
     */
    private void bindItemListeners(final ViewHolder holder, final int position, final ShopCart cart) {
        // A new CountChangeListener per bind captures this row's cart, position and holder,
        // replacing the one left from the row's previous item.
        holder.mAnimShopButton.setOnAddDelListener(new CountChangeListener(this, cart, position, holder));

        holder.mCbGoodIsCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkListener != null) {
                    // The click fires after the check box has toggled, so isChecked() reports the
                    // new state.
                    checkListener.onCheckChanged(v,position, cart, holder.mCbGoodIsCheck.isChecked());
                }
            }
        });

        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(v, cart, position);
                }
                // The swipe menu closes whether or not a delete listener is set.
                holder.mSilShopCart.close();
            }
        });

        holder.mSilShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, cart, position);
                }
            }
        });
    }

    /**
     * 绑定条目售价以及商品有效信息
     */
    private void bindItemContent(ViewHolder holder, ShopCart cart) {
        // Color and stepper visibility are restored because the invalid branch of onBindViewHolder
        // may have changed them on this recycled row.
        holder.mTvProductPrice.setTextColor(ResourceUtils.getColor(R.color.shop_price_color));
        holder.mAnimShopButton.setVisibility(View.VISIBLE);
        if (presenter!=null){
            // With a positive sale price, formatPriceRange gets the sale price first and the list
            // price second; otherwise it gets the list price and 0.0.
            if(cart.getSalesPrice()>0){
                holder.mTvProductPrice.setText(presenter.formatPriceRange(cart.getSalesPrice(),cart.getPrice()));
            }else{
                holder.mTvProductPrice.setText(presenter.formatPriceRange(cart.getPrice(),0.0));
            }
        }else {
            // Without a presenter the raw price is formatted after a fixed prefix.
            holder.mTvProductPrice.setText(String.format(Locale.CHINA, "\uffe5 %s", cart.getPrice()));
        }
        holder.mTvShopInvalidHint.setVisibility(View.GONE);
        holder.mCbGoodIsCheck.setVisibility(View.VISIBLE);
        // The stepper cannot go above buyNum.
        holder.mAnimShopButton.setMaxCount(cart.getBuyNum());
        // A zero count leaves the stepper at the 0 set in onBindViewHolder. A stored count above
        // buyNum is clamped and synced: count 5 with buyNum 3 stores and shows 3.
        if (cart.getCount() > 0) {
            if (cart.getBuyNum() < cart.getCount()) {
                cart.setCount(cart.getBuyNum());
                presenter.syncCart(cart);
                holder.mAnimShopButton.setCount(cart.getBuyNum());
            } else {
                holder.mAnimShopButton.setCount(cart.getCount());
            }
        }
        holder.mCbGoodIsCheck.setChecked(cart.isCheck());
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (cartList != null && cartList.size() > 0) {
            final ShopCart cart = cartList.get(position);
            // Reset first because holders are reused; an invalid item keeps these values, and
            // bindItemContent overwrites them for the others.
            holder.mAnimShopButton.setCount(0);
            holder.mCbGoodIsCheck.setChecked(false);
            // The default icon shows while loading and stays if the load fails.
            Glide.with(context).load(UrlBuilder.buildServerUrl(cart.getImg())).error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default)
                    .into(holder.mImgProductThumb);
            holder.mTvProductName.setText(cart.getName());

            // Outside edit mode an invalid item shows the invalid hint, with no check box or
            // stepper; in edit mode it is bound like a valid item.
            if (!cart.isEdit() && !cart.isValid()) { //失效判断
                holder.mTvShopInvalidHint.setVisibility(View.VISIBLE);
                holder.mCbGoodIsCheck.setVisibility(View.GONE);
                holder.mTvProductPrice.setTextColor(ResourceUtils.getColor(R.color.text_gray));
                holder.mTvProductPrice.setText(R.string.shop_product_is_invalid);
                holder.mTvProductPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 24.0F));
                holder.mAnimShopButton.setVisibility(View.GONE);
            } else {
                bindItemContent(holder, cart);
            }
            bindItemListeners(holder, position, cart);
        }
    }

    public void setCheckListener(CheckChangeListener listener) {
        checkListener = listener;
    }

    public void setDeleteListener(DeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Does not notify the adapter, so the caller must refresh the view after setting the list.
     */
    public void setCartList(List<ShopCart> cartList) {
        this.cartList = cartList;
        presenter = ShopCartManager.getInstance();
    }

    @Override
    public int getItemCount() {
        return cartList == null ? 0 : cartList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // onCreateViewHolder inflates with this context, and RecyclerView attaches the adapter
        // before it creates any holder.
        this.context = recyclerView.getContext();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_swipe_shop_cart, null);
        ViewHelper.adjust(root);
        return new ViewHolder(root);
    }
}
