/*
 * Shows the user's score from a MyPurse passed in the intent, counting it up from zero on screen,
 * and wires the header. Back closes the screen, the detail link opens IntegralDetailsActivity, and
 * the right text opens the score URL when one is set. onCreate inflates the layout and binds the
 * views, then calls initTitleBar, which reads the extra and starts the animation.
 */
package com.rensatra.ics.ui.activity.integral;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.main.ServiceInfoActivity;
import com.rensatra.ics.utils.ScreenAdapter;

import java.text.DecimalFormat;
import java.util.Locale;

public class MyIntegralActivity extends BaseActivity {
    @BindView(R.id.mFLBack)
    FrameLayout mFLBack;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvRight)
    TextView mTvRight;
    @BindView(R.id.mTVIntegral)
    TextView mTVIntegral;
    @BindView(R.id.mTVIntegralDetail)
    TextView mTVIntegralDetail;

    /**
     * The extra key must match the one initTitleBar reads back, and MyPurse travels as a
     * Serializable.
     */
    public static void start(Context context, MyPurse myPurse) {
        Intent intent = new Intent(context, MyIntegralActivity.class);
        intent.putExtra("myPurse", myPurse);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        MyPurse myPurse = (MyPurse) getIntent().getSerializableExtra("myPurse");
        // With no purse extra the method returns before any text or listener is set, so the layout
        // keeps its defaults.
        if (null == myPurse) {
            return;
        }
        //设置积分
        animateIntegral(myPurse.getScore());

        mTvTitle.setText("我的积分");
        mTvRight.setText("积分说明");
        mTVIntegralDetail.setOnClickListener(v -> {
            IntegralDetailsActivity.start(activity);
        });
        mFLBack.setOnClickListener(v -> finish());
        mTvRight.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(myPurse.getScoreUrl())) {
                ServiceInfoActivity.startWithContent(myPurse.getScoreUrl(), activity, "积分协议");
            }
        });

    }


    /**
     * Animates from 0 to newScore over 1500 ms, speeding up toward the end. The "#0" format rounds
     * each frame to a whole number, so 12.6 shows as 13.
     */
    private void animateIntegral(float newScore) {
        final DecimalFormat decimalFormat = new DecimalFormat("#0");//格式化
        ValueAnimator va = ValueAnimator.ofFloat(0, newScore);//设置Float类型的动画数值
        va.addUpdateListener(animation -> {
            mTVIntegral
                    .setText(String.format(Locale.CHINA, "%s", decimalFormat.format(animation.getAnimatedValue())));
        });
        va.setInterpolator(new AccelerateInterpolator());
        va.setDuration(1500);
        va.start();
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every resource lookup in this activity passes through ScreenAdapter.adapt with 750
        // before it is returned.
        ScreenAdapter.adapt(resources, 750);
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_intergral);
        // Binding must come before initTitleBar, because that method uses the bound views.
        ButterKnife.bind(this);
        initTitleBar();
    }
}
