/*
 * Shows a totals summary for one SumAssets passed through the launch intent: the title text, the
 * property name of its first list entry, a highlighted total and a list of entries drawn by
 * SumAssetsAdapter with item_pay rows. start packs the title and the Parcelable into the intent,
 * and onCreate binds the views before initView reads both extras.
 */
package com.rensatra.ics.ui.activity.lifePayment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.SumAssets;
import com.rensatra.ics.domain.SumAssetsList;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.SumAssetsAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.ScreenAdapter;

import java.util.Locale;

public class LifePaymentDetailActivity extends BaseActivity {
    @BindView(R.id.mTvAssetsName)
    TextView mTvAssetsName;
    @BindView(R.id.mTvMoneySum)
    TextView mTvMoneySum;
    @BindView(R.id.lv_pay)
    ListView rlvPay;
    private SumAssetsAdapter payAdapter;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Appends a prefix, a currency sign and the total formatted with the pattern #0.00, then
     * colours from index 4 to the end. If the formatter returns 12.50, the text is 9 characters
     * long and characters 4 to 8 are coloured; SPAN_EXCLUSIVE_INCLUSIVE also colours text later
     * appended at the end.
     */
    private SpannableStringBuilder buildTotalText(double total) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("\u5408\u8ba1\uff1a").append("\uffe5")
                .append(String.format(Locale.CHINA, "%s", NumberUtils.format("#0.00", total)));
        int length = builder.toString().length();
        // Highlight the amount, which follows the 4-character prefix
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3d10")), 4, length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    public static void start(Context context, String title, SumAssets assets) {
        context.startActivity(new Intent(context, LifePaymentDetailActivity.class).putExtra("title", title)
                .putExtra("data", assets));
    }

    @Override
    protected void initView() {
        super.initView();
        String stringExtra = getIntent().getStringExtra("title");
        titleBar.setMiddleText(stringExtra);
        SumAssets parcelableExtra = (SumAssets) getIntent().getParcelableExtra("data");
        // The first list entry supplies the displayed property name, so the passed SumAssets must
        // carry a non-empty list.
        mTvAssetsName.setText(((SumAssetsList) parcelableExtra.getList().get(0)).getProperty_name());
        mTvMoneySum.setText(buildTotalText(parcelableExtra.getTotalMoney()));
        // The adapter receives the same list whose first entry supplied the header name.
        payAdapter = new SumAssetsAdapter(mContext, parcelableExtra.getList(), R.layout.item_pay);
        rlvPay.setAdapter(payAdapter);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Resources pass through ScreenAdapter.adapt with 750, as in LifePaymentActivity.
        ScreenAdapter.adapt(resources, 750);
        return resources;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_life_payment_detail);
        // Views are bound before initView, which writes to them straight away.
        ButterKnife.bind(this);
        initView();
    }
}
