/*
 * Shows the result screen after a payment, an order, an evaluation or a repair, picking the case
 * from the string "type" extra in onCreate. Two panels share the layout: rlOrderPayResult shows
 * the paid amount and method, and llCommentResult shows the completion message. setCashLayout or
 * setOrderLayout makes one panel visible and hides the other. The title bar's left button posts
 * PayMessageEvent(true) and closes the screen. The right button opens MyRepairActivity for
 * repairs, or MainActivity plus a RefreshCarEvent otherwise, then closes the screen.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.utils.common.DeviceUtils;

import com.rensatra.ics.eventBus.PayMessageEvent;
import com.rensatra.ics.eventBus.RefreshCarEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.main.MainActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 支付成功界面/评价完成界面
 */
public class OperateResultActivity extends BaseActivity {

	@BindView(R.id.iv_activity_evaluation_completed_result)
	ImageView mIvCompletedResult;

    @BindView(R.id.tv_activity_evaluation_completed_result)
	TextView mTvCompletedResult;

    @BindView(R.id.tv_activity_evaluation_completed_check_result)
	TextView mTvCompletedCheckResult;


    @BindView(R.id.rl_order_pay_result)
    RelativeLayout rlOrderPayResult;

    @BindView(R.id.iv_activity_order_success_logo)
    ImageView ivOrderSuccessLogo;

    @BindView(R.id.tv_activity_order_completed)
    TextView tvOrderCompleted;

    @BindView(R.id.tv_activity_order_count)
    TextView tvOrderCount;

    @BindView(R.id.tv_activity_order_way)
    TextView tvActivityOrderWay;

    @BindView(R.id.ll_comment_result)
    LinearLayout llCommentResult;

    @BindView(R.id.tv_activity_order_result)
    TextView tvOrderResult;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Assigned in onCreate after initViews has installed the right-click listener; the listener
     * reads it at click time, so it still sees this value.
     */
    private String resultType;
    /**
     * Optional display name of the payment method; when non-empty it replaces the account label in
     * both payment cases.
     */
    private String payWay;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_completed);
		ButterKnife.bind(this);
		initTitleBar();
		initViews();

		// With no type extra, the order panel is shown and the image layout is applied at the end;
		// a type extra that holds null returns early with neither step done.
		if (getIntent().hasExtra("type")) {
		    resultType = getIntent().getStringExtra("type");
			// The mypurse flag switches the amount from yuan to a rate-converted amount with its
			// own suffix.
			boolean isMyPursePay=getIntent().getBooleanExtra("mypurse",false);
			payWay = getIntent().getStringExtra("payWay");

			if (resultType == null) {
			    return;
            }

            switch (resultType) {
                case "payFeeSuccess":
                    // Unlike orderResult, this case also hides tvOrderCompleted; like it, the case
                    // returns before the shared setupImageLayout call.
                    setCashLayout();

					// product_count is read as a float and defaults to 0.
					float cash = getIntent().getFloatExtra("product_count", 0);
					SpannableStringBuilder builder = new SpannableStringBuilder();
					builder.append("支付金额: ");
					String c = "";
                    if(isMyPursePay){
						tvActivityOrderWay.setText(String.format(Locale.CHINA, "%s%s", "支付方式:", getString(R.string.account)));
						DecimalFormat sFormat = new DecimalFormat("#0.00");
						// Multiplies the amount by the stored rate and formats it with two
						// decimals: 10 at rate 1.5 gives "15.00", and 0.5 at rate 1 gives "0.50".
						double cash_my_purse = cash * UserPreferences.getRate(mContext);
						c= sFormat.format(cash_my_purse) + "振华币";
					}else {
                    	// Concatenation uses Java's float text, so 12.5 shows as "12.5元" and 10
                    	// shows as "10.0元".
                    	c = cash + "元";
					}
					builder.append(c);
                    // Checked after the account branch, so an explicit payWay replaces the account
                    // label.
                    if (StringUtils.isNotEmpty(payWay)) {
                        tvActivityOrderWay.setText(String.format(Locale.CHINA, "%s%s", "支付方式:", payWay));
                    }
					ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(R.color.primaryColor));
					// Index 5 is the space after the colon in the six-character prefix, so the
					// colour covers the amount; EXCLUSIVE_INCLUSIVE would also colour any text
					// appended later.
					builder.setSpan(span, 5, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					tvOrderCount.setText(builder);
                    titleBar.setMiddleText(getString(R.string.pay_finish));
                    return;

                // Same amount display as payFeeSuccess, but tvOrderCompleted keeps its layout
                // visibility and the title differs.
                case "orderResult":
                    rlOrderPayResult.setVisibility(View.VISIBLE);
                    llCommentResult.setVisibility(View.GONE);

					float money = getIntent().getFloatExtra("product_count", 0);
					SpannableStringBuilder builder1 = new SpannableStringBuilder();
					builder1.append("支付金额: ");
					String d = "";
					if(isMyPursePay){
						tvActivityOrderWay.setText(String.format(Locale.CHINA, "%s%s", "支付方式:", getString(R.string.account)));
						DecimalFormat sFormat = new DecimalFormat("#0.00");
						double cash_my_purse = money * UserPreferences.getRate(mContext);
						d= sFormat.format(cash_my_purse) + "振华币";
					}else {
						d = money + "元";
					}

					builder1.append(d);
					if (StringUtils.isNotEmpty(payWay)) {
						tvActivityOrderWay.setText(String.format(Locale.CHINA, "%s%s", "支付方式:", payWay));
					}
					ForegroundColorSpan span1 = new ForegroundColorSpan(ResourceUtils.getColor(R.color.primaryColor));
					builder1.setSpan(span1, 5, builder1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					tvOrderCount.setText(builder1);
                    titleBar.setMiddleText(getString(R.string.order_finish));
                    return;

                //评价成功
                case "evaluate":
                    setOrderLayout();
                    // Applied here because this case returns before the shared call at the end of
                    // onCreate.
                    setupImageLayout();

                    // Compares the product_type extra, which defaults to 0, with
                    // DeviceUtils.getDomesticProductType() to pick the domestic or the general
                    // evaluation message.
                    if (Long.valueOf(getIntent().getLongExtra("product_type", 0)).equals(DeviceUtils.getDomesticProductType())) {//境内
                        mTvCompletedCheckResult.setText(getString(R.string.evaluation_domestic_result));
                    } else {
                        mTvCompletedCheckResult.setText(getString(R.string.evaluation_result));
                    }
                    return;

                case "repair":
                    setOrderLayout();
                    // Repair hides the second message and breaks to the shared setupImageLayout
                    // call; any unknown type does the same through default.
                    mTvCompletedCheckResult.setVisibility(View.GONE);
                    break;

                default:
                    setOrderLayout();
                    break;
            }
        } else {
            setOrderLayout();
        }

        setupImageLayout();
	}

    private void setOrderLayout() {
        rlOrderPayResult.setVisibility(View.GONE);
        llCommentResult.setVisibility(View.VISIBLE);
    }

    private void setCashLayout() {
        rlOrderPayResult.setVisibility(View.VISIBLE);
        llCommentResult.setVisibility(View.GONE);
        tvOrderCompleted.setVisibility(View.GONE);
    }

    /**
     * Makes the result image a 140dp square with 136dp above and 48dp below, sets both messages to
     * title size, and puts 16dp between them.
     */
    private void setupImageLayout() {
        ViewUtils.setHeight(mIvCompletedResult, DensityUtils.dp2px(mContext, 140));
        ViewUtils.setWidth(mIvCompletedResult, DensityUtils.dp2px(mContext, 140));
        ViewUtils.setMargins(mIvCompletedResult, 0, DensityUtils.dp2px(mContext, 136), 0, DensityUtils.dp2px(mContext, 48));

        ViewUtils.setTextSize(mTvCompletedResult, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(mTvCompletedCheckResult, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setMargins(mTvCompletedCheckResult, 0, DensityUtils.dp2px(mContext, 16), 0, 0);
    }

	@Override
	protected void initViews() {
        super.initViews();
		// The left button posts PayMessageEvent(true) before finishing, whichever result was
		// shown.
		titleBar.setLeftViewOnClickListener(v -> {
            EventBus.getDefault().post(new PayMessageEvent(true));
            finish();
        });
        setupRightClick();
	}

    private void setupRightClick() {
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the destination from resultType at click time; every non-repair result,
                // including a missing type, goes to MainActivity and posts RefreshCarEvent.
                if ("repair".equals(resultType)) {
                    Intent intent = new Intent(mContext, MyRepairActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    //通知刷新车辆信息
                    EventBus.getDefault().post(new RefreshCarEvent());
                }
                finish();
            }
		});
    }
}
