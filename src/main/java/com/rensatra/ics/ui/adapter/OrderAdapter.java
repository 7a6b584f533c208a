/*
 * Shows each Order as a row with its date, product image, name, price, quantity, a totals line
 * with the amount in bold, a state label and action buttons chosen from the order state code.
 * getView ignores convertView and keeps one inflated row per position in viewCache, which
 * notifyDataSetChanged empties before redrawing so rows are rebuilt from new data. Each getView
 * rebinds the buttons: evaluate opens ReviewPublishActivity with the order as an extra, while
 * delete, cancel and confirm call listeners that must be set before those buttons are tapped.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Order;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.shop.review.ReviewPublishActivity;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderAdapter extends BaseListAdapter<Order> {

    /**
     * The delete, cancel and confirm handlers call these listeners without a null check, so each
     * must be set before its button can be tapped.
     */
    private CancelListener cancelListener;
    private DeleteListener deleteListener;
    /**
     * Maps a list position to the root view inflated for it; it grows by one entry for each new
     * position shown and is emptied only by clearViewCache.
     */
    private Map<Integer, View> viewCache;
    public OrderAdapter.ConfirmListener confirmListener;

    public OrderAdapter(Context context, List<Order> orders) {
        super(context, orders);
        viewCache = new HashMap<>();
    }

    /**
     * Runs on every getView, replacing all four handlers so a cached row acts on the order now at
     * its position. Each handler captures the order passed in; evaluate starts
     * ReviewPublishActivity from the adapter's context with that order under the "order" key.
     */
    private void bindActions(ViewHolder holder, final Order order) {
        holder.mBtnEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ReviewPublishActivity.class);
                i.putExtra("order", order);
                context.startActivity(i);
            }
        });

        holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDelete(order);
            }
        });

        holder.mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onCancel(order);
            }
        });

        holder.mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirm(order);
            }
        });
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    /**
     * viewCache is created in the constructor, so it is never null here; the size test only skips
     * clearing an empty map.
     */
    public void clearViewCache() {
        if (viewCache != null && viewCache.size() > 0) {
            viewCache.clear();
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Rows are reused by position, not through convertView, so a view is only ever shown again
        // at the position it was inflated for, and state left on it, such as a hidden button bar,
        // carries over until the cache is cleared.
        if (viewCache.get(position) == null) {
            //从本地加载item视图布局
            convertView = inflater.inflate(R.layout.item_order, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            //缓存视图
            viewCache.put(position, convertView);
        } else {
            //从集合中获取视图
            convertView = viewCache.get(position);
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //获取订单数据对象
        Order order = items.get(position);
        //设置每一项事件监听
        bindActions(viewHolder, order);
        //设置时间状态
        viewHolder.mTvDate.setText(DateUtils.formatRelativeTime(order.getCreateTime()));
        //设置商品价格
        viewHolder.mTvGoodsPrice.setText(String.format(Locale.CHINA, "￥%s", order.getProductPrice()));
        //设置商品名称
        viewHolder.mTvGoodsName.setText(order.getProductName());
        //设置商品数量
        viewHolder.mTvGoodsCount.setText("x" + order.getQuantity());
        //设置商品图片
        Glide.with(context).load(UrlBuilder.buildServerUrl(order.getProductImg())).placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .into(viewHolder.mIvGoods);

        // Multiplying by 1d makes the amount a double, so an amount of 25 prints as "25.0".
        String money = String.format(Locale.CHINA, "%s", order.getAmount() * 1d);
        // With 2 items, money "25.0" and freight 5 the text reads "共2件商品  合计  ￥25.0 ( 含运费￥5)";
        // freight is printed by %s in its own string form.
        String str = String.format(Locale.CHINA, "共%s件商品  合计  ￥%s ( 含运费￥%s)", order.getQuantity(), money, order.getFreight());

        SpannableString spannableString = new SpannableString(str);
        int firstIndx = str.indexOf("￥");
        int lastIndex = str.lastIndexOf("￥");
        // The bold span starts at the first ￥, which comes before the total, and is money.length()
        // characters long, so for money "25.0" it covers "￥25.".
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstIndx, firstIndx + money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.mTvGoodsCondition.setText(spannableString);

        // A value of 0 is what lets the evaluate button appear for state 322.
        int payType = order.getIsReview();

        // Every button and both labels are hidden first because a cached row keeps the setup of
        // its last order; the switch then shows only what the state needs. The buyer label gets
        // text here but nothing below makes it visible.
        viewHolder.mBtnConfirm.setVisibility(View.GONE);
        viewHolder.mBtnEvaluate.setVisibility(View.GONE);
        viewHolder.mBtnDelete.setVisibility(View.GONE);
        viewHolder.mBtnCancel.setVisibility(View.GONE);

        viewHolder.mTvSellerState.setText(context.getString(R.string.seller_having_sent_goods));
        viewHolder.mTvBuyerState.setText(R.string.waiting_shopping);
        viewHolder.mTvSellerState.setVisibility(View.GONE);
        viewHolder.mTvBuyerState.setVisibility(View.GONE);

        // State 211 shows cancel, 222 shows confirm, 322 shows delete plus evaluate when
        // getIsReview is 0, and the closed-trade codes show delete; 212, 213, 221, 223, 224 and
        // 231 show a label only. Codes not listed leave the label hidden and no buttons.
        switch (order.getOrderState()) {
            case 211:
                viewHolder.mTvSellerState.setText(context.getString(R.string.unshopping));
                viewHolder.mTvSellerState.setVisibility(View.VISIBLE);
                viewHolder.mBtnCancel.setVisibility(View.VISIBLE);
                break;
            case 212:
                viewHolder.mTvSellerState.setText(context.getString(R.string.seller_having_sent_goods));
                viewHolder.mTvSellerState.setVisibility(View.VISIBLE);
                break;
            case 213:
                viewHolder.mTvSellerState.setText(context.getString(R.string.returning_goods));
                viewHolder.mTvSellerState.setVisibility(View.VISIBLE);
                break;
            case 231:
                viewHolder.mTvSellerState.setText(context.getString(R.string.returning_funds));
                viewHolder.mTvSellerState.setVisibility(View.VISIBLE);
                break;
            case 221:
                viewHolder.mTvSellerState.setText(context.getString(R.string.unshopping));
                viewHolder.mTvSellerState.setVisibility(View.VISIBLE);
                break;
            case 222:
                viewHolder.mTvSellerState.setText(context.getString(R.string.seller_having_sent_goods));
                viewHolder.mTvSellerState.setVisibility(View.VISIBLE);
                viewHolder.mBtnConfirm.setVisibility(View.VISIBLE);
                break;
            case 214:
            case 241:
            case 244:
            case 314:
                viewHolder.mTvSellerState.setText(context.getString(R.string.close_trade));
                viewHolder.mTvSellerState.setVisibility(View.VISIBLE);
                viewHolder.mBtnDelete.setVisibility(View.VISIBLE);
                break;
            case 223:
                viewHolder.mTvSellerState.setText(context.getString(R.string.returning_funds));
                viewHolder.mTvSellerState.setVisibility(View.VISIBLE);
                break;
            case 224:
                viewHolder.mTvSellerState.setText(context.getString(R.string.return_and_refunding));
                viewHolder.mTvSellerState.setVisibility(View.VISIBLE);
                break;
            case 322:
                viewHolder.mTvSellerState.setText(context.getString(R.string.finished_order));
                viewHolder.mTvSellerState.setVisibility(View.VISIBLE);
                if (payType == 0) {
                    viewHolder.mBtnEvaluate.setVisibility(View.VISIBLE);
                }
                viewHolder.mBtnDelete.setVisibility(View.VISIBLE);
                break;
            case 341:
            case 344:
            case 411:
                viewHolder.mTvSellerState.setText(context.getString(R.string.close_trade));
                viewHolder.mTvSellerState.setVisibility(View.VISIBLE);
                viewHolder.mBtnDelete.setVisibility(View.VISIBLE);
                break;
        }


        // If no child of the button bar is visible, the whole bar is hidden so the row does not
        // keep its 80dp empty strip; state 212, for example, shows no buttons and so hides the
        // bar.
        boolean isGone = true;
        for (int i = 0; i < viewHolder.mLlItemOrderBtn.getChildCount(); i++) {
            if (viewHolder.mLlItemOrderBtn.getChildAt(i).getVisibility() == View.VISIBLE) {
                isGone = false;
                break;
            }
        }
        if (isGone) {
            viewHolder.mLlItemOrderBtn.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Clearing first makes the redraw that super triggers inflate fresh rows, so cached views
     * never show stale orders.
     */
    @Override
    public void notifyDataSetChanged() {
        //每次数据适配器更新数据时，清除View缓存
        clearViewCache();
        super.notifyDataSetChanged();
    }

    /**
     * Confirm, cancel and delete each get their own single-method listener, all receiving the
     * order the row shows.
     */
    public interface ConfirmListener {
        void onConfirm(Order order);
    }

    public interface CancelListener {
        void onCancel(Order order);
    }

    public interface DeleteListener {
        void onDelete(Order order);
    }

    /**
     * getView stores it as the row's tag and reads it back for cached rows.
     */
    class ViewHolder {
        @BindView(R.id.tv_item_order_date)
        TextView mTvDate;
        @BindView(R.id.tv_item_order_seller_state)
        TextView mTvSellerState;//卖家状态
        @BindView(R.id.ll_item_order_date_state)
        LinearLayout mLlDateState;
        @BindView(R.id.iv_item_order_goods)
        ImageView mIvGoods;
        @BindView(R.id.tv_item_order_goods_name)
        TextView mTvGoodsName;
        @BindView(R.id.tv_item_order_goods_price)
        TextView mTvGoodsPrice;
        @BindView(R.id.tv_item_order_goods_count)
        TextView mTvGoodsCount;
        @BindView(R.id.ll_item_order_product_detail)
        LinearLayout mLlProductDetail;
        @BindView(R.id.tv_item_order_buyer_state)
        TextView mTvBuyerState;//买家状态
        @BindView(R.id.tv_item_order_goods_condition)
        TextView mTvGoodsCondition;//合计，运费
        @BindView(R.id.btn_item_order_delete)
        Button mBtnDelete;
        @BindView(R.id.btn_item_order_evaluate)
        Button mBtnEvaluate;
        @BindView(R.id.btn_item_order_confirm)
        Button mBtnConfirm;
        @BindView(R.id.ll_item_order_btn)
        LinearLayout mLlItemOrderBtn;
        @BindView(R.id.btn_item_order_cancel)
        Button mBtnCancel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            applyStyles();
        }

        /**
         * Runs once per inflated row: text sizes come from integer resources, and the product
         * image is a 152dp square with a 20dp right margin.
         */
        private void applyStyles() {
            ViewUtils.setTextSize(mTvDate, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvSellerState, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mTvGoodsName, ResourceUtils.getInteger(R.integer.text_content_big_size));
            ViewUtils.setTextSize(mTvGoodsPrice, ResourceUtils.getInteger(R.integer.text_content_big_size));
            ViewUtils.setTextSize(mTvGoodsCount, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mTvBuyerState, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mTvGoodsCondition, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mBtnDelete, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mBtnConfirm, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mBtnEvaluate, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setHeight(mIvGoods, DensityUtils.dp2px(context, 152f));
            ViewUtils.setWidth(mIvGoods, DensityUtils.dp2px(context, 152f));
            ViewUtils.setMargins(mIvGoods, 0, 0, DensityUtils.dp2px(context, 20f), 0);
            applyLayout(mLlDateState, 80, 0);
            applyLayout(mLlProductDetail, 176, 12);
            applyLayout(mTvGoodsCondition, 80, 0);
            applyLayout(mLlItemOrderBtn, 80, 0);
            styleButton(mBtnDelete);
            styleButton(mBtnConfirm);
            styleButton(mBtnEvaluate);
            styleButton(mBtnCancel);
        }


        /**
         * Height is converted from dp, while the padding numbers go to LayoutUtils as given;
         * applyLayout(mLlProductDetail, 176, 12) sets a 176dp height and padding 20, 12, 20, 12.
         */
        private void applyLayout(View view, int height, int vMargin) {
            ViewUtils.setHeight(view, DensityUtils.dp2px(context, height));
            LayoutUtils.setPadding(view, 20, vMargin, 20, vMargin);
        }

        /**
         * Gives each action button the same 54dp by 150dp size and horizontal margins of 8 on each
         * side.
         */
        private void styleButton(Button button) {
            ViewUtils.setHeight(button, DensityUtils.dp2px(context, 54f));
            ViewUtils.setWidth(button, DensityUtils.dp2px(context, 150f));
            LayoutUtils.setMargins(button, 8, 0, 8, 0);
        }
    }

}
