/*
 * Shows a confirmation page for a list of OtherPayFeeInfo records from the launching intent, then
 * hands that same list on to OrderPayActivity. onCreate binds the views through ButterKnife and
 * fills the list view through PayFeeAdapter. It also sums each record's actual_should_amount into
 * totalAmount, which both total labels show. pay starts the payment page with the list and closes
 * this page.
 */
package com.rensatra.ics.ui.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.OtherPayFeeInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.OrderPayActivity;
import com.rensatra.ics.ui.adapter.PayFeeAdapter;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Desc: 物业缴费——多笔订单——确认提交页面
 */

public class PropertyOtherPayConfirmActivity extends BaseActivity {

    @BindView(R.id.tv_order_amount)
    TextView mTvOrderAmount;
    @BindView(R.id.tv_money_symbol)
    TextView mTvMoneySymbol;
    @BindView(R.id.tv_pay_num)
    TextView mTvPayNum;
    @BindView(R.id.rl_order_pay_info)
    RelativeLayout mRlOrderPayInfo;
    @BindView(R.id.lv_property_list)
    ListView mLvPropertyList;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.btn_submit_order)
    Button mBtnSubmitOrder;
    @BindView(R.id.rl_submit_order)
    RelativeLayout mRlSubmitOrder;
    @BindView(R.id.activity_order_pay)
    LinearLayout mActivityOrderPay;

    /**
     * Sum of each record's actual_should_amount, rebuilt from zero in onCreate; an empty list
     * leaves it at 0 and both labels show 0.00.
     */
    private double totalAmount;
    private List<OtherPayFeeInfo> propertyFees;

    @Override
    protected void initView() {
        super.initView();
        ViewHelper.setup(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_pay_confirm);
        ButterKnife.bind(this);
        initView();

        // A list of OtherPayFeeInfo under "propertys"; opened by name, without it, there are no fees.
        propertyFees = (List<OtherPayFeeInfo>) getIntent().getSerializableExtra("propertys");
        if (propertyFees == null) {
            propertyFees = new ArrayList<>();
        }
        String modelName = getIntent().getStringExtra("modelName");
        PayFeeAdapter adapter = new PayFeeAdapter(activity, modelName, propertyFees, R.layout.item_pay, 850);

        mLvPropertyList.setAdapter(adapter);

        totalAmount = 0;
        for (OtherPayFeeInfo propertyFee : propertyFees) {
            // Double.valueOf parses the amount string and throws on text that is not a number, so
            // every record must carry a numeric amount; for "12.50" and "7.50" the total is 20.0.
            totalAmount += Double.valueOf
                    (propertyFee.getActual_should_amount());
        }

        // Locale.CHINA fixes the decimal separator to a dot, so a 20.0 total prints as 合计：￥20.00
        // here and 20.00 in the pay label.
        mTvTotalPrice.setText(String.format(Locale.CHINA, "合计：￥%.2f", totalAmount));
        mTvPayNum.setText(String.format(Locale.CHINA, "%.2f", totalAmount));
    }


    public void pay(View view) {

        Intent intent = new Intent(activity, OrderPayActivity.class);
        intent.putExtra("type", "type_property_multi");
        // The list is stored under the same string as the "type" value; the cast needs the list to
        // be Serializable, which the ArrayList fallback is.
        intent.putExtra("type_property_multi", (Serializable) propertyFees);
        startActivity(intent);
        // finish removes this page from the back stack, so leaving the payment page does not come
        // back here.
        finish();

    }
}
