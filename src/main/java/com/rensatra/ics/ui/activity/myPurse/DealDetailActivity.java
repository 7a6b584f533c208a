/*
 * Shows the details of one wallet transaction, taken from whichever of two serialized records the
 * caller passes in. start puts each non-null record into the Intent under its own key. onCreate
 * inflates the layout, binds the views, then runs loadData, which reads the records back, takes
 * values from one of them, and fills the title, amount, status and detail rows. When both records
 * are present the DealDetail one is used; when neither is, the screen keeps its layout defaults.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.DealDetail;
import com.rensatra.ics.domain.MyPurseDetail;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.text.DecimalFormat;
import java.util.Locale;

public class DealDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.siv_order_no)
    SettingItemView sivOrderNo;
    @BindView(R.id.siv_pay_method)
    SettingItemView sivPayMethod;
    @BindView(R.id.siv_create_time)
    SettingItemView sivCreatTime;
    @BindView(R.id.siv_commodity_description)
    SettingItemView sivCommodityDes;
    @BindView(R.id.siv_discount)
    SettingItemView sivDiscount;
    @BindView(R.id.tv_money_name)
    TextView tvMoneyName;
    @BindView(R.id.tv_pay_number)
    TextView tvPayNum;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_refund_no)
    TextView tvRefundNo;

    /**
     * The title bar's left view closes the screen.
     */
    protected void initTitleBar() {
        titleBar.setLeftViewOnClickListener(v -> finish());
    }

    /**
     * Either record may be null; a null one is left out of the Intent, so loadData later reads
     * null for that key.
     */
    public static void start(Context context, MyPurseDetail myPurseDetail, DealDetail dealDetail) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        if (dealDetail != null) {
            intent.putExtra("dealDetail", dealDetail);
        }
        if (myPurseDetail != null) {
            intent.putExtra("myPurseDetail", myPurseDetail);
        }
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        super.loadData();
        ViewHelper.applyFont(tvGoods);
        ViewHelper.applyFont(tvPayNum);
        ViewHelper.applyFont(tvRefundNo);
        ViewHelper.applyFont(tvState);
        ViewHelper.applyFont(tvMoneyName);
        DealDetail dealDetail = (DealDetail) getIntent().getSerializableExtra("dealDetail");
        MyPurseDetail myPurseDetail = (MyPurseDetail) getIntent().getSerializableExtra("myPurseDetail");

        String title = "", content = "", no = "", benefitContent = "";
        long createTime = 0;
        double money = 0;
        int type = 0;
        // With no record at all nothing below runs, so every view keeps what the layout gave it.
        if (dealDetail == null && myPurseDetail == null) return;
        if (dealDetail != null) {
            title = dealDetail.getTitle();
            type = dealDetail.getType();
            money = dealDetail.getCoin();
            content = dealDetail.getContent();
            no = dealDetail.getSno();
            createTime = dealDetail.getCreateTime();
            benefitContent = dealDetail.getBenefitContent();
        } else {
            title = myPurseDetail.getTitle();
            type = myPurseDetail.getType();
            //金币为0时按积分显示
            if (myPurseDetail.getCoin() == 0) {
                // Only an exact coin value of 0 switches to points: the amount label, the hidden
                // pay-method row, two row captions and the title all change to the points wording.
                money = myPurseDetail.getScore();
                tvMoneyName.setText("积分");
                sivPayMethod.setVisibility(View.GONE);
                sivCommodityDes.setContent("积分说明");
                sivOrderNo.setContent("单号");
                titleBar.setMiddleText("积分详情");
            } else {
                money = myPurseDetail.getCoin();

            }
            content = myPurseDetail.getContent();
            no = myPurseDetail.getSno();
            createTime = myPurseDetail.getCreateTime();
            benefitContent = myPurseDetail.getBenefitContent();
        }

        tvGoods.setText(title);

        // The pattern "#0.00" keeps at least one integer digit and exactly two decimals, so 0.5
        // prints as 0.50 and 12 as 12.00.
        DecimalFormat df = new DecimalFormat("#0.00");
        // Type 1 shows the recharge wording and reveals the discount row, falling back to a
        // placeholder string when benefitContent is empty; type 3 shows refunded; every other
        // type, including the default 0, shows a successful trade.
        if (type == 1) {
            sivPayMethod.setHint(getString(R.string.line_recharge));
            tvState.setText(getString(R.string.recharge_success));
            sivDiscount.setVisibility(View.VISIBLE);
            sivDiscount.setHint(StringUtils.isEmpty(benefitContent) ? getString(R.string.data_null) : benefitContent);
        } else if (type == 3) {
            tvState.setText(getString(R.string.refunded));
        } else {
            tvState.setText(getString(R.string.successful_trade));
        }
        // Only positive amounts get an explicit plus sign; a negative amount keeps its own minus,
        // so 12.5 shows +12.50, -3 shows -3.00 and 0 shows 0.00.
        tvPayNum.setText(money > 0 ? String.format(Locale.CHINA, "+%s", df.format(money)) : String.format(Locale.CHINA, "%s", df.format(money)));

        sivCommodityDes.setHint(content);
        sivCreatTime.setHint(DateUtils.formatDateTime(createTime));
        sivOrderNo.setHint(no);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);
        // Binding must come before loadData, since loadData writes to the bound views, including
        // titleBar when points are shown.
        ButterKnife.bind(this);
        loadData();
        initTitleBar();
    }

}
