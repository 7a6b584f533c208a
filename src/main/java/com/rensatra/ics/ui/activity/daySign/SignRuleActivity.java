/*
 * Shows the sign-in rule text passed in the Intent. onCreate binds the view, reads the "rule"
 * extra and sets it on tvRule.
 */
package com.rensatra.ics.ui.activity.daySign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

public class SignRuleActivity extends BaseActivity {

    /**
     * Starts nothing when rule is null or empty, so callers need not check.
     */
    public static void start(Context context, String rule) {
        if (TextUtils.isEmpty(rule)) {
            return;
        }
        context.startActivity(new Intent(context, SignRuleActivity.class).putExtra("rule", rule));
    }

    @BindView(R.id.tv_rule) TextView tvRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_rule);
        ButterKnife.bind(this);
        ViewHelper.setup(this);
        Intent intent = getIntent();
        String rule = intent.getStringExtra("rule");
        initData();
        // Empty text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(rule)) {
            tvRule.setText(rule);
        }
    }

    @Override protected void initData() {
        super.initData();
    }
}
