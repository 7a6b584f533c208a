/*
 * Offers two after-sale choices, returning goods or asking for a refund, shown as two rows of the
 * same shape. onCreate binds the views, sizes both rows through styleReturnItem and then makes
 * each row clickable with this activity as the listener. A click on either row opens
 * ReturnGoodsActivity with a title for the chosen case and forwards the "object" extra this
 * activity was started with. Both choices therefore lead to the same screen and differ only in its
 * title.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

public class ServiceSelectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.v_split)
    View mVSplit;
    @BindView(R.id.iv_return_goods)
    ImageView mIvReturnGoods;
    @BindView(R.id.tv_return_goods)
    TextView mTvReturnGoods;
    @BindView(R.id.tv_return_goods_message)
    TextView mTvReturnGoodsMessage;
    @BindView(R.id.iv_right_arrow)
    ImageView mIvRightArrow;
    @BindView(R.id.ll_return_goods)
    LinearLayout mLlReturnGoods;
    @BindView(R.id.v_split1)
    View mVSplit1;
    @BindView(R.id.iv_return_money)
    ImageView mIvReturnMoney;
    @BindView(R.id.tv_return_money)
    TextView mTvReturnMoney;
    @BindView(R.id.tv_return_money_message)
    TextView mTvReturnMoneyMessage;
    @BindView(R.id.iv_right_arrow1)
    ImageView mIvRightArrow1;
    @BindView(R.id.ll_return_money)
    LinearLayout mLlReturnMoney;

    private void bindClickListeners() {
        mLlReturnGoods.setOnClickListener(this);
        mLlReturnMoney.setOnClickListener(this);
    }

    /**
     * Sizes one row: a 30dp divider height, a 72dp square icon and a 28dp square arrow, converted
     * to pixels for the screen density, with text sizes read from integer resources. Margins go
     * through LayoutUtils.setMargins as raw numbers: 28, 38, 16, 38 for the icon and 0, 0, 20, 0
     * for the arrow.
     */
    private void styleReturnItem(View split, ImageView imageView, TextView textView, TextView message, ImageView arrowView) {
        ViewUtils.setHeight(split, DensityUtils.dp2px(context, 30));

        ViewUtils.setWidth(imageView, DensityUtils.dp2px(context, 72));
        ViewUtils.setHeight(imageView, DensityUtils.dp2px(context, 72));

        ViewUtils.setTextSize(textView, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(message, ResourceUtils.getInteger(R.integer.text_hint_size));
        LayoutUtils.setMargins(imageView, 28, 38, 16, 38);

        ViewUtils.setWidth(arrowView, DensityUtils.dp2px(context, 28));
        ViewUtils.setHeight(arrowView, DensityUtils.dp2px(context, 28));
        LayoutUtils.setMargins(arrowView, 0, 0, 20, 0);
    }

    @Override protected void initViews() {
        super.initViews();
        styleReturnItem(mVSplit, mIvReturnGoods, mTvReturnGoods, mTvReturnGoodsMessage, mIvRightArrow);
        styleReturnItem(mVSplit1, mIvReturnMoney, mTvReturnMoney, mTvReturnMoneyMessage, mIvRightArrow1);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_selection);
        ButterKnife.bind(this);
        // Both steps touch bound views, so they must follow ButterKnife.bind.
        initViews();
        bindClickListeners();
    }

    @Override public void onClick(View v) {
        String title;
        switch (v.getId()) {
            case R.id.ll_return_goods:
                title = getString(R.string.application_for_return);
                break;
            case R.id.ll_return_money:
                title = getString(R.string.apply_for_a_refund);
                break;
            // Clicks from any other view return here without opening anything.
            default:
                return;
        }
        // getSerializableExtra gives null when the caller passed no "object", and that null is
        // forwarded as it is.
        ActivityNavigator.startActivity(context, title, getIntent().getSerializableExtra("object"),
            ReturnGoodsActivity.class);
    }
}
