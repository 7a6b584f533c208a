/*
 * Renders a list of orders as cards in a RecyclerView. onCreateViewHolder inflates one card, and
 * the ViewHolder binds and sizes its views once. Each onBindViewHolder then rewires the click
 * handlers, fills the date, product rows and count/total line, hides every action button and shows
 * a status label and buttons picked from the order state code, payment method and model id. Most
 * button taps go to listeners set through the setters; evaluate and pay-now act directly. The
 * RecyclerView captured on attach is handed to the item-click listener.
 */
package com.rensatra.ics.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.utils.common.DeviceUtils;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Order;
import com.rensatra.ics.domain.OrderItem;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.houseKeeping.HouseKeepingActivity;
import com.rensatra.ics.ui.activity.shop.review.ReviewPublishActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.payment.PaymentDialogBuilder;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class MultiOrderAdapter extends RecyclerView.Adapter<MultiOrderAdapter.ViewHolder> {

    /**
     * Held by reference and read on every bind; setOrders does not notify the adapter, so the
     * caller must trigger a refresh after replacing it.
     */
    private List<Order> orders;
    /**
     * The cancel, confirm and delete listeners are called without a null check, so each must be
     * set before a card showing its button can be tapped. The item-click and pay-again listeners
     * may stay null.
     */
    private OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;
    private OnDeleteListener deleteListener;
    private OnItemClickListener2 itemClickListener;
    private OnPayAgainListener payAgainListener;


    /**
     * Null until onAttachedToRecyclerView runs; it is the parent passed to OnItemClickListener2.
     */
    private RecyclerView recyclerView;

    /**
     * Used for inflating, string lookup, dp conversion, starting activities and building dialogs,
     * so it must outlive the adapter's use.
     */
    private Activity activity;

    public MultiOrderAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPayAgainListener(OnPayAgainListener payAgainListener) {
        this.payAgainListener = payAgainListener;
    }

    /**
     * Replaces the list without notifying; a null list makes getItemCount report zero.
     */
    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no holder is bound until setOrders gives a list.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public MultiOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the root gets proper layout params; attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_multi_order, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Height is given in dp and converted to px. Margins are 20 left and right with the given
     * value top and bottom, so (view, 176, 12) yields a 176dp-high row with margins 20, 12, 20,
     * 12.
     */
    private void applyItemLayout(View root, int height, int margin) {
        ViewUtils.setHeight(root, DensityUtils.dp2px(activity, height));
        LayoutUtils.setMargins(root, 20, margin, 20, margin);
    }

    /**
     * Every action button gets the same 150dp by 54dp size and horizontal padding of 8 through
     * LayoutUtils.
     */
    private void applyButtonLayout(Button button) {
        ViewUtils.setHeight(button, DensityUtils.dp2px(activity, 54.0F));
        ViewUtils.setWidth(button, DensityUtils.dp2px(activity, 150.0F));
        LayoutUtils.setPadding(button, 8, 0, 8, 0);
    }

    @Override
    public void onBindViewHolder(MultiOrderAdapter.ViewHolder holder, final int position) {
        final Order order = orders.get(position);
        if (orders == null) {
            return;
        }
        // Listeners are set again on each bind because holders are recycled; the handlers capture
        // this order and this bind-time position.
        bindActionButtons(holder, order, position);
        // 订单时间
        holder.mTvItemOrderDate.setText(DateUtils.formatDateTime(order.getCreateTime()));
        // 商品信息
        List<OrderItem> orderItems = order.getOrderItems();
        bindOrderItems(holder, order, orderItems);
        // 商品的件数与总价
        double totalAmount = order.getAmount() * 1.0;
        String amount = String.format(Locale.CHINA, "%s", totalAmount);
        // Sums the quantities of all items, so items with quantities 2 and 3 give 5; a null list
        // gives 0.
        int count = 0;
        if (orderItems != null) {
            for (OrderItem orderItem : orderItems) {
                count += orderItem.getQuantity();
            }
        }
        // Builds the summary line of item count, total and freight; with the values above it
        // begins "共5件商品  合计  ￥25.0".
        String goodsCountPrice = String.format(Locale.CHINA, "共%s件商品  合计  ￥%s   (含运费￥%s)", count, amount, order.getFreight());
        // No spans are added, so the text displays as plain.
        SpannableString spannableString = new SpannableString(goodsCountPrice);
        holder.mTvItemOrderGoodsCondition.setText(spannableString);
        // 按钮状态
        boolean isReview = false;
        if (order.getOrderItems() != null && !order.getOrderItems().isEmpty()) {
            isReview = order.getOrderItems().get(0).getIsReview() != 0;
        }
        // 订单状况
        holder.mBtnItemOrderConfirm.setVisibility(View.GONE);
        holder.mBtnItemOrderEvaluate.setVisibility(View.GONE);
        holder.mBtnItemOrderDelete.setVisibility(View.GONE);
        holder.mBtnItemOrderCancel.setVisibility(View.GONE);
        holder.mBtnPayImmediate.setVisibility(View.GONE);
        // A default label is set but hidden, and pay-again is shown by default; cases that do not
        // set their own label keep this text.
        holder.mTvItemOrderSellerState.setText(activity.getString(R.string.seller_having_sent_goods));
        holder.mBtnPayAgain.setVisibility(View.VISIBLE);
        holder.mTvItemOrderSellerState.setVisibility(View.GONE);

        // 显示订单状态
        switch (order.getOrderState()) {
            // With payment method "1" the card shows the wait-pay label, cancel and pay-now, and
            // hides pay-again. Any other method leaves all of these hidden and pay-again visible.
            case 111:
                if (TextUtils.equals(order.getPaymentMethod(), "1")) {
                    holder.mTvItemOrderSellerState.setVisibility(View.VISIBLE);
                    holder.mLlItemOrderBtn.setVisibility(View.VISIBLE);
                    holder.mBtnItemOrderCancel.setVisibility(View.VISIBLE);
                    holder.mBtnPayImmediate.setVisibility(View.VISIBLE);
                    holder.mBtnPayAgain.setVisibility(View.GONE);
                    holder.mTvItemOrderSellerState.setText(R.string.wait_pay);
                }
                break;
            case 211:
                // A non-zero model id that is not the shop id shows "unsure" only when it equals
                // the service id; otherwise the default label stays. A zero or shop model id shows
                // "unshopping". Every branch then shows cancel.
                if (order.getModelId() != 0 && !order.getModelId().equals(DeviceUtils.getShopModelId())) {
                    if (order.getModelId().equals(DeviceUtils.getServiceModelId())) {
                        holder.mTvItemOrderSellerState.setText(activity.getString(R.string.unsure));
                    }
                } else {
                    holder.mTvItemOrderSellerState.setText(activity.getString(R.string.unshopping));
                }
                holder.mTvItemOrderSellerState.setVisibility(View.VISIBLE);
                holder.mLlItemOrderBtn.setVisibility(View.VISIBLE);
                holder.mBtnItemOrderCancel.setVisibility(View.VISIBLE);
                break;
            case 212:
                // Same branching as above: service orders read person-on-road, zero or shop orders
                // read seller-sent, and other model ids keep the default label. No buttons are
                // shown.
                if (order.getModelId() != 0 && !order.getModelId().equals(DeviceUtils.getShopModelId())) {
                    if (order.getModelId().equals(DeviceUtils.getServiceModelId())) {
                        holder.mTvItemOrderSellerState.setText(activity.getString(R.string.person_on_road));
                    }
                } else {
                    holder.mTvItemOrderSellerState.setText(activity.getString(R.string.seller_having_sent_goods));
                }
                holder.mTvItemOrderSellerState.setVisibility(View.VISIBLE);
                break;
            // Both codes share the returning-goods label and show no action buttons.
            case 213:
            case 223:
                holder.mTvItemOrderSellerState.setText(activity.getString(R.string.returning_goods));
                holder.mTvItemOrderSellerState.setVisibility(View.VISIBLE);
                break;
            case 221:
                // Shop orders read unshopping and service orders person-on-road; any other model
                // id keeps the default label. No buttons.
                if (order.getModelId().equals(DeviceUtils.getShopModelId())) {
                    holder.mTvItemOrderSellerState.setText(activity.getString(R.string.unshopping));
                } else if (order.getModelId().equals(DeviceUtils.getServiceModelId())) {
                    holder.mTvItemOrderSellerState.setText(activity.getString(R.string.person_on_road));
                }
                holder.mTvItemOrderSellerState.setVisibility(View.VISIBLE);
                break;
            case 222:
                // Label chosen as above by shop or service model id; this is the only case that
                // shows the confirm button.
                if (order.getModelId().equals(DeviceUtils.getShopModelId())) {
                    holder.mTvItemOrderSellerState.setText(activity.getString(R.string.seller_having_sent_goods));
                } else if (order.getModelId().equals(DeviceUtils.getServiceModelId())) {
                    holder.mTvItemOrderSellerState.setText(activity.getString(R.string.person_run_road));
                }
                holder.mLlItemOrderBtn.setVisibility(View.VISIBLE);
                holder.mBtnItemOrderConfirm.setVisibility(View.VISIBLE);
                holder.mTvItemOrderSellerState.setVisibility(View.VISIBLE);
                break;
            case 224:
                holder.mTvItemOrderSellerState.setText(activity.getString(R.string.return_and_refunding));
                holder.mTvItemOrderSellerState.setVisibility(View.VISIBLE);
                break;
            case 231:
            case 232:
                holder.mTvItemOrderSellerState.setText(activity.getString(R.string.returning_funds));
                holder.mTvItemOrderSellerState.setVisibility(View.VISIBLE);
                break;
            // These three codes share one closed label and offer only delete.
            case 241:
            case 341:
            case 342:
                holder.mTvItemOrderSellerState.setText(activity.getString(R.string.return_money_close_trade));
                holder.mTvItemOrderSellerState.setVisibility(View.VISIBLE);
                holder.mLlItemOrderBtn.setVisibility(View.VISIBLE);
                holder.mBtnItemOrderDelete.setVisibility(View.VISIBLE);
                break;
            // These three codes share the return-goods closed label and offer only delete.
            case 244:
            case 314:
            case 344:
                holder.mTvItemOrderSellerState.setText(activity.getString(R.string.return_goods_close_trade));
                holder.mTvItemOrderSellerState.setVisibility(View.VISIBLE);
                holder.mLlItemOrderBtn.setVisibility(View.VISIBLE);
                holder.mBtnItemOrderDelete.setVisibility(View.VISIBLE);
                break;
            // Shows the finished label and delete; evaluate appears only when the first item is
            // unreviewed.
            case 322:
                holder.mTvItemOrderSellerState.setText(activity.getString(R.string.finished_order));
                holder.mTvItemOrderSellerState.setVisibility(View.VISIBLE);
                holder.mLlItemOrderBtn.setVisibility(View.VISIBLE);
                if (!isReview) {
                    holder.mBtnItemOrderEvaluate.setVisibility(View.VISIBLE);
                }
                holder.mBtnItemOrderDelete.setVisibility(View.VISIBLE);
                break;
            // Any code not listed, including unknown ones, gets the closed label plus delete.
            default:
                // 其余状态均按交易关闭显示
                holder.mTvItemOrderSellerState.setText(activity.getString(R.string.close_trade));
                holder.mTvItemOrderSellerState.setVisibility(View.VISIBLE);
                holder.mLlItemOrderBtn.setVisibility(View.VISIBLE);
                holder.mBtnItemOrderDelete.setVisibility(View.VISIBLE);
                break;
        }
        // Runs after the switch, so service-model orders never show pay-again whatever their
        // state; for example a finished service order hides it.
        if (order.getModelId() != 0 && order.getModelId().equals(DeviceUtils.getServiceModelId())) {
            holder.mBtnPayAgain.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the views of one order card; sizing and text sizes are applied once per holder here
     * rather than on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_order_date)
        TextView mTvItemOrderDate;
        @BindView(R.id.tv_item_order_seller_state)
        TextView mTvItemOrderSellerState;
        @BindView(R.id.ll_item_order_date_state)
        LinearLayout mLlItemOrderDateState;
        @BindView(R.id.ll_item_order_product_detail)
        LinearLayout mLlItemOrderProductDetail;
        @BindView(R.id.tv_item_order_goods_condition)
        TextView mTvItemOrderGoodsCondition;
        @BindView(R.id.btn_item_order_delete)
        Button mBtnItemOrderDelete;
        @BindView(R.id.btn_item_order_confirm)
        Button mBtnItemOrderConfirm;
        @BindView(R.id.btn_item_order_evaluate)
        Button mBtnItemOrderEvaluate;
        @BindView(R.id.btn_item_order_cancel)
        Button mBtnItemOrderCancel;
        @BindView(R.id.btn_item_order_pay_immediate)
        Button mBtnPayImmediate;
        @BindView(R.id.btn_item_again_order)
        Button mBtnPayAgain;
        @BindView(R.id.ll_item_order_btn)
        LinearLayout mLlItemOrderBtn;
        @BindView(R.id.mRoot)
        LinearLayout mRoot;

        public ViewHolder(View view) {
            super(view);
            // Must run before the layout calls below, since the annotated fields stay null until
            // they are bound.
            ButterKnife.bind(this, view);
            applyButtonLayout(mBtnItemOrderDelete);
            applyButtonLayout(mBtnItemOrderConfirm);
            applyButtonLayout(mBtnItemOrderEvaluate);
            applyButtonLayout(mBtnItemOrderCancel);
            applyButtonLayout(mBtnPayAgain);
            applyButtonLayout(mBtnPayImmediate);
            // The date/state header, summary line and button bar are each 80dp high with side
            // margins of 20 and no vertical margin.
            applyItemLayout(mLlItemOrderDateState, 80, 0);
            applyItemLayout(mTvItemOrderGoodsCondition, 80, 0);
            applyItemLayout(mLlItemOrderBtn, 80, 0);
            //文字大小适配
            ViewUtils.setTextSize(mTvItemOrderDate, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvItemOrderSellerState, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mBtnItemOrderDelete, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mBtnItemOrderConfirm, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mBtnItemOrderEvaluate, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mBtnItemOrderCancel, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mBtnPayAgain, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvItemOrderGoodsCondition, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        }
    }

    /**
     * Each callback receives the order of the card whose button was tapped.
     */
    public interface OnCancelListener {
        void onCancel(Order order);
    }

    public interface OnConfirmListener {
        void onConfirm(Order order);
    }

    public interface OnDeleteListener {
        void onDelete(Order order);
    }

    public interface OnPayAgainListener {
        void onPayAgain(Order order);
    }

    /**
     * Receives the attached RecyclerView (null before attach), the card root, the bind-time
     * position and that order.
     */
    public interface OnItemClickListener2 {
        void onItemClick(RecyclerView parent, View view, int position, Order order);
    }

    private void bindActionButtons(ViewHolder holder, final Order order, final int position) {
        holder.mBtnItemOrderEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the review screen with the tapped order passed under the "order" extra.
                Intent intent = new Intent(activity, ReviewPublishActivity.class);
                intent.putExtra("order", order);
                activity.startActivity(intent);
            }
        });

        holder.mBtnItemOrderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, unlike the root and pay-again handlers.
                deleteListener.onDelete(order);
            }
        });

        holder.mBtnItemOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onCancel(order);
            }
        });

        holder.mBtnItemOrderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirm(order);
            }
        });

        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item click is dropped silently when no listener is set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(recyclerView, v, position, order);
                }
            }
        });

        holder.mBtnPayAgain.setOnClickListener(view1 -> {
            if (payAgainListener != null) {
                payAgainListener.onPayAgain(order);
            }
        });

        holder.mBtnPayImmediate.setOnClickListener(view -> {
            // A null or "1" server state goes on to payment. "0" shows the expired-appointment
            // alert. Any other value returns without doing anything, so "2", for example, ignores
            // the tap.
            if (order.getServerOrderState() != null && !TextUtils.equals(order.getServerOrderState(), "1")) {
                if (TextUtils.equals(order.getServerOrderState(), "0")) {
                    // The alert's message reads "the appointment time has expired, please order
                    // again"; when the callback reports position 0, HouseKeepingActivity is
                    // started.
                    AlertView alertView = new AlertView("预约时间已经过期，请重新下单", null, "取消", new String[]{"确定"}, null, activity, AlertView.Style.Alert, (o, position1) -> {
                        if (position1 == 0) {
                            activity.startActivity(new Intent(activity, HouseKeepingActivity.class));
                        }
                    });
                    // The alert is made non-cancelable, so it closes only through its callback
                    // options.
                    alertView.setCancelable(false);
                    alertView.setCancelable(false);
                    alertView.show();
                }
                return;
            }
            // All fields are set before build: remark is the order's sn, order number is the
            // literal "type_product", and the amount is the order amount's String.valueOf.
            PaymentDialogBuilder paymentDialogBuilder = new PaymentDialogBuilder();
            paymentDialogBuilder.setActivity(activity);
            paymentDialogBuilder.setRemark(order.getSn());
            paymentDialogBuilder.setDesc("订单支付");
            paymentDialogBuilder.setOrderNo("type_product");
            paymentDialogBuilder.setAmount(String.valueOf(order.getAmount()));
            paymentDialogBuilder.build();
        });
    }

    private void bindOrderItems(ViewHolder holder, Order order, List<OrderItem> orderItems) {
        // Rows from a previous order must be cleared first, since the holder is reused and rows
        // are appended below.
        holder.mLlItemOrderProductDetail.removeAllViews();
        // An empty or null list leaves the card with no product rows.
        if (orderItems == null || orderItems.size() < 1) {
            return;
        }
        for (int i = 0; i < orderItems.size(); i++) {
            // Each row is inflated unattached and then added at index i, so rows keep the order of
            // the item list.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_order_info, holder.mLlItemOrderProductDetail, false);
            applyItemLayout(view, 176, 12);
            OrderItem orderItem = orderItems.get(i);
            ImageView imageView = view.findViewById(R.id.iv_item_order_goods);
            TextView name = view.findViewById(R.id.tv_item_order_goods_name);
            TextView price = view.findViewById(R.id.tv_item_order_goods_price);
            TextView specifications = view.findViewById(R.id.tv_item_order_goods_specifications);
            TextView buyState = view.findViewById(R.id.tv_item_order_buyer_state);
            TextView count = view.findViewById(R.id.tv_item_order_goods_count);
            // The product image is a 152dp square with a 20dp right margin converted to px.
            ViewUtils.setHeight(imageView, DensityUtils.dp2px(activity, 152.0F));
            ViewUtils.setWidth(imageView, DensityUtils.dp2px(activity, 152.0F));
            ViewUtils.setMargins(imageView, 0, 0, DensityUtils.dp2px(activity, 20.0F), 0);
            ViewUtils.setTextSize(name, ResourceUtils.getInteger(R.integer.text_content_big_size));
            ViewUtils.setTextSize(price, ResourceUtils.getInteger(R.integer.text_content_big_size));
            ViewUtils.setTextSize(buyState, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(count, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            // The appointment time comes from the order, not the item, so every row shows the same
            // text. It appears only when the model id is not 1 and the server time is non-empty;
            // model id 1 always hides it.
            boolean isEmpty = StringUtils.isEmpty(order.getServerTime());
            if (order.getModelId() != 1 && !isEmpty) {
                specifications.setText(String.format(Locale.CHINA, "预约时间：%s", order.getServerTime()));
            } else {
                specifications.setVisibility(View.GONE);
            }
            // The price is prefixed with ￥ and the quantity shows as, for example, "x3" in
            // buyState.
            price.setText(String.format(Locale.CHINA, "￥%s", orderItem.getPrice()));
            name.setText(orderItem.getName());
            buyState.setText("x" + orderItem.getQuantity());
            // Glide shows the default icon while loading and when the built URL fails.
            Glide.with(activity).load(UrlBuilder.buildServerUrl(orderItem.getPath()))
                    .placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(imageView);
            // The count view is always hidden here, so its text is never visible; quantity appears
            // through buyState instead.
            count.setText(R.string.waiting_shopping);
            count.setVisibility(View.GONE);
            holder.mLlItemOrderProductDetail.addView(view, i);
        }
    }
}
