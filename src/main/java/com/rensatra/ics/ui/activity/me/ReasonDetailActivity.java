/*
 * Shows one order's refund request, read once in onCreate. start packs the OrderDetail into the
 * launching Intent, and onCreate reads it back under the same key. If the order or its returnsInfo
 * is missing, the screen closes at once. Otherwise onCreate fills the texts from both objects,
 * then showAttachments lays out the pictures.
 */
package com.rensatra.ics.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.OrderDetail;
import com.rensatra.ics.domain.ReturnsInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.utils.UrlBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 退款详情: the refund/return request of an order (the "orderDetail" extra, an OrderDetail with its
 * returnsInfo): state, amount, reason, request number and times, and up to three attached
 * pictures.
 */
public class ReasonDetailActivity extends BaseActivity {
    TextView mTvReturnState;
    TextView mTvReturnTime;
    SettingItemView mSivReturnMoney;
    SettingItemView mSivReturnWay;
    ImageView mIvAttachment1;
    ImageView mIvAttachment2;
    ImageView mIvAttachment3;
    TextView mTvReason;
    TextView mTvInfo;
    TextView mTvPrice;
    TextView mTvSubmitTime;
    TextView mTvNo;
    LinearLayout mllOrderInfo;
    LinearLayout mLlAttachments;
    TextView mTvAttachment;

    /**
     * The extra key must match the one read back in onCreate, and OrderDetail is passed as a
     * Serializable extra.
     */
    public static void start(Context context, OrderDetail orderDetail) {
        context.startActivity(new Intent(context, ReasonDetailActivity.class).putExtra("orderDetail", orderDetail));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_detail);
        // Binding runs right after setContentView, so the layout exists before the views are
        // looked up and used below.
        ButterKnife.bind(this);
        initTitleBar();
        if (titleBar != null) {
            titleBar.setMiddleText("退款详情");
        }
        OrderDetail orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        // Without returnsInfo there is nothing to show, so the screen closes. The return keeps
        // onCreate from reading the null values.
        if (orderDetail == null || orderDetail.getReturnsInfo() == null) {
            finish();
            return;
        }
        ReturnsInfo returnsInfo = orderDetail.getReturnsInfo();
        // One formatter serves both times, giving minute precision in the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Worked example: an amount of 12.5 becomes ¥12.50. The same string fills both the
        // refund-money row and the price text.
        String price = String.format(Locale.CHINA, "¥%.2f", orderDetail.getAmount());
        mTvReturnState.setText(orderDetail.getOrderStatus());
        // A handle time of zero or less leaves the text empty rather than formatting the start of
        // the epoch.
        mTvReturnTime.setText(returnsInfo.getHandleTime() > 0 ? format.format(new Date(returnsInfo.getHandleTime())) : "");
        mSivReturnMoney.setHint(price);
        mSivReturnWay.setHint(orderDetail.getPaymentMethodName() == null ? "" : orderDetail.getPaymentMethodName());
        mTvReason.setText(returnsInfo.getReason());
        mTvInfo.setText(orderDetail.getProductName());
        mTvPrice.setText(price);
        mTvSubmitTime.setText(format.format(new Date(returnsInfo.getApplyTime())));
        mTvNo.setText(returnsInfo.getSn());
        showAttachments(returnsInfo.getAttachment());
    }

    /**
     * Shows at most three pictures, one per image view in order. With two attachments, views one
     * and two are shown and the third is hidden. A null or empty list hides the row, its label and
     * all three views, and entries past the third are not shown.
     */
    private void showAttachments(List<Media> attachments) {
        ImageView[] views = {mIvAttachment1, mIvAttachment2, mIvAttachment3};
        boolean any = attachments != null && !attachments.isEmpty();
        mLlAttachments.setVisibility(any ? View.VISIBLE : View.GONE);
        mTvAttachment.setVisibility(any ? View.VISIBLE : View.GONE);
        for (int i = 0; i < views.length; i++) {
            if (any && i < attachments.size()) {
                views[i].setVisibility(View.VISIBLE);
                // UrlBuilder turns each path into a full URL. The default icon shows while loading
                // and on failure. Passing the application context ties the Glide request to the
                // application rather than this activity.
                Glide.with(getApplicationContext()).load(UrlBuilder.buildImageUrl(attachments.get(i).getPath()))
                        .placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(views[i]);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }
}
