/*
 * Fills one shopping-list row for a ShopProduct with its image, name, price text, stock label and
 * an add/remove counter button, and sends counter changes to a ShopCartManager. convert() first
 * looks up the row's views again into shared fields through initViews, and then the price and
 * stock branches write into those fields, so the fields only describe the row being converted.
 * Price text, the stock label, cart updates and the counter listener all need setCountListener to
 * have been called; without it only the image and the name are filled.
 */
package com.rensatra.ics.ui.activity.shop;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.ProductSale;
import com.rensatra.ics.domain.ShopProduct;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.CommonViewHolder;
import com.rensatra.ics.ui.adapter.baseAdapter.LayoutListAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.shopButton.AnimShopButton;
import com.rensatra.ics.ui.view.shopButton.IOnAddDelListener;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class ShopProductAdapter extends LayoutListAdapter<ShopProduct> {

    /**
     * May stay null; convert() checks it before any price, stock or button setup, and
     * bindSalePrice is reached only after that check has passed.
     */
    private ShopCartManager countListener;
    /**
     * These view fields are overwritten on every convert() call and are not kept per row.
     */
    private TextView titleView;
    private TextView priceView;
    private TextView remainView;
    private ImageView goodsImage;
    private AnimShopButton operateButton;

    public ShopProductAdapter(Context context, List<ShopProduct> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    /**
     * Looks up this row's views and reapplies fixed sizes, margins and text sizes each time, so a
     * holder that previously showed another product ends up with the same layout.
     */
    private void initViews(CommonViewHolder viewHolder) {
        goodsImage = (ImageView) viewHolder.findView(R.id.civ_goods_img);
        titleView = (TextView) viewHolder.findView(R.id.tv_supermarket_goods_title);
        operateButton = (AnimShopButton) viewHolder.findView(R.id.asp_operate_product);
        priceView = (TextView) viewHolder.findView(R.id.tv_supermarket_goods_price);
        remainView = (TextView) viewHolder.findView(R.id.tv_product_remain);

        LayoutUtils.setWidth(goodsImage, 130);
        LayoutUtils.setHeight(goodsImage, 130);
        LayoutUtils.setMargins(goodsImage, 20, 30, 12, 30);

        ViewUtils.setTextSize(titleView, 26);
        ViewUtils.setTextSize(remainView, 18);
        remainView.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 5));
        ViewUtils.setTextSize(priceView, 28);

        LayoutUtils.setMargins(titleView, 0, 30, 12, 6);
        LayoutUtils.setMargins(remainView, 0, 0, 0, 16);
    }

    public void setCountListener(ShopCartManager countListener) {
        this.countListener = countListener;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, final ShopProduct product) {
        initViews(viewHolder);

        // Resets the counter so a reused row does not keep another product's count; bindSalePrice
        // restores the cart count afterwards for marketable products.
        operateButton.setCount(0);
        try {
            Glide.with(context)
                    .load(UrlBuilder.buildServerUrl(product.getImg()))
                    .error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default)
                    .into(goodsImage);
        } catch (Exception e) {
        }
        titleView.setText(product.getName());

        if (countListener != null) {
            ProductSale productSales = product.getProductSales();
            // An off-shelf product gets a gray price, the '已下架' (off the shelf) label and a max
            // count of 0, so the counter cannot add; the price range still uses the sale price
            // when a sale exists.
            if (!product.isMarketable()) {
                if (productSales != null) {
                    priceView.setText(countListener.formatPriceRange(productSales.getSalesPrice(), product.getPrice()));
                } else {
                    priceView.setText(countListener.formatPriceRange(product.getPrice(), 0));
                }
                priceView.setTextColor(ResourceUtils.getColor(R.color.dark_gray));

                remainView.setTextColor(ResourceUtils.getColor(R.color.white));
                remainView.setText("已下架");
                remainView.setBackgroundResource(R.drawable.bg_gray_color_small);
                operateButton.setMaxCount(0);
            } else {
                priceView.setTextColor(ResourceUtils.getColor(R.color.text_red));
                bindSalePrice(product, productSales);
            }

            // Each change writes the new count back to the product before notifying the cart, so a
            // later rebind of the same product reads it from getCount(); both calls pass 0 as the
            // third argument.
            operateButton.setOnAddDelListener(new IOnAddDelListener() {
                @Override
                public void onAddSuccess(int count) {
                    product.setCount(count);
                    if (countListener != null)
                        countListener.addProduct(count, product, 0);
                }

                @Override
                public void onDelSuccess(int count) {
                    product.setCount(count);
                    if (countListener != null)
                        countListener.changeProduct(count, product, 0);
                }

                @Override
                public void onAddFailed(int count, FailType type) {
                }

                @Override
                public void onDelFailed(int count, FailType type) {
                }
            });
        }
    }

    /**
     * Reached only for marketable products when countListener is set. With a sale, the price range
     * and remaining amount come from the sale and the label uses a highlighted or gray drawable
     * depending on stock; without one, the plain stock chooses between a white background with
     * normal text and the gray drawable.
     */
    private void bindSalePrice(ShopProduct product, ProductSale productSale) {
        int salesAvailableStock;
        if (productSale != null) {
            priceView.setText(countListener.formatPriceRange(productSale.getSalesPrice(), product.getPrice()));
            salesAvailableStock = productSale.getSalesAvailableStock();
            remainView.setTextColor(ResourceUtils.getColor(R.color.white));
            // The label reads that %s portions remain; Locale.CHINA fixes how the number is
            // formatted.
            remainView.setText(String.format(Locale.CHINA, "还剩余%s份", salesAvailableStock));
            remainView.setBackgroundResource(salesAvailableStock > 0 ? R.drawable.bg_btn_normal_color_small : R.drawable.bg_gray_color_small);
        } else {
            priceView.setText(countListener.formatPriceRange(product.getPrice(), 0));
            salesAvailableStock = product.getAvailableStock();
            remainView.setText(String.format(Locale.CHINA, "还剩余%s份", salesAvailableStock));
            if (salesAvailableStock > 0) {
                remainView.setBackgroundColor(Color.WHITE);
                remainView.setTextColor(ResourceUtils.getColor(R.color.text_normal));
            } else {
                remainView.setTextColor(ResourceUtils.getColor(R.color.white));
                remainView.setBackgroundResource(R.drawable.bg_gray_color_small);
            }
        }

        // The counter's cap is the product's buy number, whichever stock figure was shown above.
        operateButton.setMaxCount(product.getBuyNum()).invalidate();
        if (product.getCount() > 0) { //表示已经购买了该产品
            // Clamps a cart count above the cap: with buyNum 3 and count 5, the cart manager is
            // told to set 3 and the button shows 3; with count 2 the button shows 2.
            if (product.getBuyNum() < product.getCount()) { //库存少于购物车内此产品数量
                countListener.updateProductCount(product, product.getBuyNum());
                operateButton.setCount(product.getBuyNum());
            } else {
                operateButton.setCount(product.getCount());
            }
        }
    }
}
