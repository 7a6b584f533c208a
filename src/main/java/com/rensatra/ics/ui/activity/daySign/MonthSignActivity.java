/*
 * Shows a month of daily sign-ins: the consecutive-day count, the date, a sign button, a calendar
 * with signed days marked, and four reward tiers whose icons and colours show how far the streak
 * has reached. The MonthSign in the launching Intent supplies the data. initData reads it, creates
 * the SignController, and calls bindSignData, which fills the views and copies the rule thresholds
 * into fields. Tapping the button goes through SignController.postSign, and its result returns
 * through onSignStateChanged, which updates the screen locally. onCreate must bind views before
 * initData runs, because initData writes to them.
 */
package com.rensatra.ics.ui.activity.daySign;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.MonthSign;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.calendarView.CalendarDateHelper;
import com.rensatra.ics.ui.view.calendarView.CalendarView;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.List;
import java.util.Set;

/**
 * 前端每日签到界面
 */
public class MonthSignActivity extends BaseActivity {

    /**
     * These views are set when ButterKnife.bind runs in onCreate and are null before that and
     * after unbind. Suffixes 1 to 4 in the bonus, icon, hint and rule-day names match the
     * three-day, week, half-month and month tiers, in that order.
     */
    @BindView(R.id.tv_sign_count)
    TextView tvSignCount;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.btn_sign) Button btnSign;
    @BindView(R.id.tv_bonus4) TextView tvBonus4;
    @BindView(R.id.tv_bonus3) TextView tvBonus3;
    @BindView(R.id.tv_bonus2) TextView tvBonus2;
    @BindView(R.id.tv_bonus1) TextView tvBonus1;
    @BindView(R.id.iv4) ImageView iv4;
    @BindView(R.id.iv3) ImageView iv3;
    @BindView(R.id.iv2) ImageView iv2;
    @BindView(R.id.iv1) ImageView iv1;
    @BindView(R.id.tv_rule_day4) TextView tvRuleDay4;
    @BindView(R.id.tv_rule_day3) TextView tvRuleDay3;
    @BindView(R.id.tv_rule_day2) TextView tvRuleDay2;
    @BindView(R.id.tv_rule_day1) TextView tvRuleDay1;
    @BindView(R.id.calendar_view_sign) CalendarView calendarView;

    @BindView(R.id.mTVIntegralHint4) TextView mTVIntegralHint4;
    @BindView(R.id.mTVIntegralHint3) TextView mTVIntegralHint3;
    @BindView(R.id.mTVIntegralHint2) TextView mTVIntegralHint2;
    @BindView(R.id.mTVIntegralHint1) TextView mTVIntegralHint1;
    @BindView(R.id.mTVBack) TextView mTVBack;
    @BindView(R.id.mTVRule) TextView mTVRule;
    @BindView(R.id.mIVHint) ImageView mIVHint;

    /**
     * Read from the Intent in initData; when the extra is absent it stays null and the activity
     * finishes.
     */
    private MonthSign sign;

    /**
     * Created in initData as an anonymous subclass so sign results flow back into this activity;
     * it must exist before bindSignData, which calls its helpers.
     */
    private SignController signController;

    /**
     * The "monthSign" key must match the one initData reads back; a null sign starts nothing.
     */
    public static void start(Context context, MonthSign sign) {
        Intent intent = new Intent(context, MonthSignActivity.class);
        if (sign != null) {
            intent.putExtra("monthSign", sign);
            context.startActivity(intent);
        }
    }

    /**
     * Calendar days are set only when the record list is non-empty, so a null or empty list leaves
     * the calendar unmarked. When getRule() is null, the tier texts and progress are left as they
     * are, and the threshold fields keep their previous values (zero on first bind).
     */
    private void bindSignData(MonthSign sign) {
        int days = sign.getDays();
        showSignDays(days);
        tvDate.setText(sign.getDate());
        updateSignButton(sign.isSign());
        List<MonthSign.RecordBean> signList = sign.getRecord();
        if (signList != null && signList.size() > 0) { // 服务器有返回已签到记录
            Set<Integer> allSignDaysInMonth = signController.collectSignDays(signList);
            calendarView.setSignDays(allSignDaysInMonth);
        }
        MonthSign.RuleBean rule = sign.getRule();
        if (rule != null) {
            seriesThreeDay = rule.getSeriesThreeDay();
            seriesWeek = rule.getSeriesWeek();
            seriesHalfMonth = rule.getSeriesHalfMonth();
            seriesMonth = rule.getSeriesMonth();
            seriesThreeDayAward = rule.getSeriesThreeDayAward();
            seriesWeekAward = rule.getSeriesWeekAward();
            seriesHalfMonthAward = rule.getSeriesHalfMonthAward();
            seriesMonthAward = rule.getSeriesMonthAward();
            // A zero award or zero day count hides its label, so unused tiers show blanks.
            signController.setAmountText(seriesThreeDayAward, tvBonus1);
            signController.setAmountText(seriesWeekAward, tvBonus2);
            signController.setAmountText(seriesHalfMonthAward, tvBonus3);
            signController.setAmountText(seriesMonthAward, tvBonus4);
            signController.setDaysText(seriesThreeDay, tvRuleDay1);
            signController.setDaysText(seriesWeek, tvRuleDay2);
            signController.setDaysText(seriesHalfMonth, tvRuleDay3);
            signController.setDaysText(seriesMonth, tvRuleDay4);
            applySignProgress(days, seriesThreeDay, seriesWeek, seriesHalfMonth, seriesMonth);
        }
    }

    /**
     * Once signed, the button is disabled so postSign cannot be triggered again from it.
     */
    private void updateSignButton(boolean isSigned) {
        if (isSigned) {
            btnSign.setText(getString(R.string.isSigned));
            btnSign.setEnabled(false);
        } else {
            btnSign.setEnabled(true);
            btnSign.setText(getString(R.string.sign));
        }
    }

    /**
     * The first matching branch wins, and branches only change views, so tiers it does not touch
     * keep their layout look. Example with thresholds 3, 7, 15, 30 and days = 8: the second branch
     * fails (8 < 7 is false) and the third holds (8 >= 7 and 8 < 15), so icons 1 and 2 switch to
     * the received image and their texts recolour. With days = 2 nothing matches and nothing
     * changes.
     */
    private void applySignProgress(int days, int seriesThreeDay, int seriesWeek, int seriesHalfMonth,
            int seriesMonth) {
        // When all four thresholds are equal and reached, every icon uses day_sign_iv with orange
        // bonus text instead of the received look. If all thresholds are zero, this branch applies
        // for any days >= 0.
        if (seriesThreeDay == seriesWeek && seriesWeek == seriesHalfMonth &&
            seriesHalfMonth == seriesMonth && days >= seriesThreeDay) {
            iv1.setImageResource(R.mipmap.day_sign_iv);
            iv2.setImageResource(R.mipmap.day_sign_iv);
            iv3.setImageResource(R.mipmap.day_sign_iv);
            iv4.setImageResource(R.mipmap.day_sign_iv);
            tvBonus1.setTextColor(Color.parseColor("#ff6332"));
            mTVIntegralHint1.setTextColor(Color.parseColor("#ff6332"));
            tvBonus2.setTextColor(Color.parseColor("#ff6332"));
            mTVIntegralHint2.setTextColor(Color.parseColor("#ff6332"));
            tvBonus3.setTextColor(Color.parseColor("#ff6332"));
            mTVIntegralHint3.setTextColor(Color.parseColor("#ff6332"));
            tvBonus4.setTextColor(Color.parseColor("#ff6332"));
            mTVIntegralHint4.setTextColor(Color.parseColor("#ff6332"));
            tvRuleDay1.setTextColor(ResourceUtils.getColor(R.color.text_normal));
            tvRuleDay2.setTextColor(ResourceUtils.getColor(R.color.text_normal));
            tvRuleDay3.setTextColor(ResourceUtils.getColor(R.color.text_normal));
            tvRuleDay4.setTextColor(ResourceUtils.getColor(R.color.text_normal));
        } else if (seriesThreeDay != 0 && days >= seriesThreeDay && days < seriesWeek) {
            iv1.setImageResource(R.mipmap.day_sign_iv_recived);
            tvBonus1.setTextColor(Color.parseColor("#ffffff"));
            mTVIntegralHint1.setTextColor(Color.parseColor("#ffffff"));
            tvRuleDay1.setTextColor(Color.parseColor("#ff6332"));
        } else if (seriesWeek != 0 && days >= seriesWeek && days < seriesHalfMonth) {
            iv1.setImageResource(R.mipmap.day_sign_iv_recived);
            iv2.setImageResource(R.mipmap.day_sign_iv_recived);
            tvBonus1.setTextColor(Color.parseColor("#ffffff"));
            mTVIntegralHint1.setTextColor(Color.parseColor("#ffffff"));
            tvBonus2.setTextColor(Color.parseColor("#ffffff"));
            mTVIntegralHint2.setTextColor(Color.parseColor("#ffffff"));
            tvRuleDay1.setTextColor(Color.parseColor("#ff6332"));
            tvRuleDay2.setTextColor(Color.parseColor("#ff6332"));
        } else if (seriesHalfMonth != 0 && days >= seriesHalfMonth && days < seriesMonth) {
            iv1.setImageResource(R.mipmap.day_sign_iv_recived);
            iv2.setImageResource(R.mipmap.day_sign_iv_recived);
            iv3.setImageResource(R.mipmap.day_sign_iv_recived);
            tvBonus1.setTextColor(Color.parseColor("#ffffff"));
            mTVIntegralHint1.setTextColor(Color.parseColor("#ffffff"));
            tvBonus2.setTextColor(Color.parseColor("#ffffff"));
            mTVIntegralHint2.setTextColor(Color.parseColor("#ffffff"));
            tvBonus3.setTextColor(Color.parseColor("#ffffff"));
            mTVIntegralHint3.setTextColor(Color.parseColor("#ffffff"));
            tvRuleDay1.setTextColor(Color.parseColor("#ff6332"));
            tvRuleDay2.setTextColor(Color.parseColor("#ff6332"));
            tvRuleDay3.setTextColor(Color.parseColor("#ff6332"));
        } else if (seriesMonth != 0 && days >= seriesMonth) {
            iv1.setImageResource(R.mipmap.day_sign_iv_recived);
            iv2.setImageResource(R.mipmap.day_sign_iv_recived);
            iv3.setImageResource(R.mipmap.day_sign_iv_recived);
            iv4.setImageResource(R.mipmap.day_sign_iv_recived);
            tvBonus1.setTextColor(Color.parseColor("#ffffff"));
            mTVIntegralHint1.setTextColor(Color.parseColor("#ffffff"));
            tvBonus2.setTextColor(Color.parseColor("#ffffff"));
            mTVIntegralHint2.setTextColor(Color.parseColor("#ffffff"));
            tvBonus3.setTextColor(Color.parseColor("#ffffff"));
            mTVIntegralHint3.setTextColor(Color.parseColor("#ffffff"));
            tvBonus4.setTextColor(Color.parseColor("#ffffff"));
            mTVIntegralHint4.setTextColor(Color.parseColor("#ffffff"));
            tvRuleDay1.setTextColor(Color.parseColor("#ff6332"));
            tvRuleDay2.setTextColor(Color.parseColor("#ff6332"));
            tvRuleDay3.setTextColor(Color.parseColor("#ff6332"));
            tvRuleDay4.setTextColor(Color.parseColor("#ff6332"));
        }
    }

    /**
     * Copied from the rule in bindSignData; the post-sign update reads sign.getRule() directly
     * instead of these fields.
     */
    private int seriesThreeDay;
    private int seriesWeek;
    private int seriesHalfMonth;
    private int seriesMonth;
    private double seriesThreeDayAward;
    private double seriesWeekAward;
    private double seriesHalfMonthAward;
    private double seriesMonthAward;

    @Override protected void onStart() {
        super.onStart();
    }

    /**
     * The builder has no spans, so it renders exactly like the plain string.
     */
    private void showSignDays(int days) {
        String text = "已连续签到 " + days + " 天";
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        tvSignCount.setText(ssb);
    }

    /**
     * signController is created before bindSignData because that method calls it; a missing extra
     * skips binding and calls finish().
     */
    @Override protected void initData() {
        // 获取intent
        Intent intent = getIntent();
        sign = (MonthSign) intent.getSerializableExtra("monthSign");
        signController = new SignController() {
            @Override void onSignStateChanged(boolean isSuccess) {
                updateSignButton(isSuccess);
                // After a successful sign-in, the screen advances locally by one day instead of
                // fetching again. Today is marked, and the count and progress use sign.getDays() +
                // 1. Progress is updated only when getRule() is non-null.
                if (isSuccess) {
                    long millis = System.currentTimeMillis();
                    int dayOfMonth = new CalendarDateHelper(millis).getDayOfMonth(millis);
                    calendarView.setTime(dayOfMonth);
                    // sign is not modified, so the shown count is the original getDays() plus one;
                    // for example, 6 shows 7 and the tiers are evaluated with 7.
                    showSignDays(sign.getDays() + 1);
                    if (sign.getRule() != null) {
                        applySignProgress(sign.getDays() + 1, sign.getRule().getSeriesThreeDay(),
                                sign.getRule().getSeriesWeek(), sign.getRule().getSeriesHalfMonth(),
                                sign.getRule().getSeriesMonth());
                    }
                }
            }
        };
        if (sign != null) {
            bindSignData(sign);
        }

        if (sign == null) {
            finish();
        }
        // postSign shows the loading indicator and reports back through onSignStateChanged above.
        btnSign.setOnClickListener(v -> signController.postSign(this));
        mTVBack.setOnClickListener(v -> finish());
        // Shared by the rule label and the hint icon; it opens SignRuleActivity only when a rule
        // exists, and SignRuleActivity.start ignores empty text.
        View.OnClickListener showRule = v -> {
            if (sign.getRule() != null) SignRuleActivity.start(mContext, sign.getRule().getRule());
        };
        mTVRule.setOnClickListener(showRule);
        mIVHint.setOnClickListener(showRule);
    }

    /**
     * Each call first passes the resources through ScreenAdapter.adaptDensity with 750, so views
     * inflated here see the resources after that call.
     */
    @Override public Resources getResources() {
        Resources resources = super.getResources();
        ScreenAdapter.adaptDensity(resources, 750);
        return resources;
    }

    /**
     * setContentView must come before ButterKnife.bind, which looks up the views, and bind must
     * come before initData, which writes to them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_sign_in);
        ButterKnife.bind(this);
        initData();
    }
}
