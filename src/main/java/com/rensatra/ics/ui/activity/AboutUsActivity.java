/*
 * Shows the about-us screen. initViews sets the message text's padding and size. onCreate then
 * reads this app's own package info and shows its version name in the version TextView.
 */
package com.rensatra.ics.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.swpie.SwipeBackActivity;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.Locale;

public class AboutUsActivity extends SwipeBackActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_activity_about_us_msg)
    TextView mTvActivityAboutUsMsg;
    private TextView versionText;

    @Override
    protected void initViews() {
        super.initViews();
        // Padding is given in dp (28 and 18) and converted to pixels for the screen density before
        // ViewUtils applies it.
        ViewUtils.setPadding(mTvActivityAboutUsMsg, DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 18),
                DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 18));
        ViewUtils.setTextSize(mTvActivityAboutUsMsg, ResourceUtils.getInt(R.integer.text_content_big_size));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Binding must come before initViews, because initViews uses the bound message view.
        ButterKnife.bind(this);
        initViews();

        // 获取自己当前应用的版本名
        versionText = (TextView) findViewById(R.id.version);
        // 这就是用来获取版本信息的
        PackageManager pm = this.getPackageManager();
        try {
            // 获取包的版本信息并保存到 pi 中
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            // 设置 TextView 显示值为 版本名称
            versionText.setText(String.format(Locale.CHINA, "当前版本为:%s", pi.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the trace is printed and the version text keeps whatever the
            // layout gave it.
            e.printStackTrace();
        }

    }

}
