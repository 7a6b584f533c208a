/*
 * Shows the user's wallet: the agreement link, the balance and the current benefit text. The purse
 * data comes from the "myPurse" extra set by start. When that extra is missing, initViews fetches
 * it instead with a GET request keyed by UserInfo.siteId. Both paths end in showPurse, which fills
 * the views, saves the rate through UserPreferences and stores agreementUrl for onClick. The title
 * bar's left side closes the screen, and its right side opens TradeDetailsActivity.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.main.ServiceInfoActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

public class MyPurseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_my_purse)
    ImageView ivMyPurse;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_count)
    TextView tvAccountBalance; //账户余额
    @BindView(R.id.tv_activity_content)
    TextView tvActivityContent;
    /**
     * initViews sets its background to the btn_unclick drawable.
     */
    @BindView(R.id.mBtnRecharge)
    Button mBtnRecharge;
    @BindView(R.id.tv_activity_requirement)
    TextView tvRequirement;

    /**
     * Stays null until showPurse runs. Until then, onClick ignores taps on the agreement link.
     */
    private String agreementUrl;

    /**
     * Used only when no purse was passed in. onFailure and onComplete are empty, so on error the
     * views keep their layout defaults.
     */
    private void loadPurse() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_my_purse), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson<MyPurse> json = JsonUtils.parseNormalJson(mContext, result, MyPurse.class, true);
                        // A null parse result or a null payload leaves the screen unchanged.
                        if (json != null) {
                            MyPurse mMyPurse = json.getObj();
                            if (mMyPurse != null)
                                showPurse(mMyPurse);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initListeners() {
        tvAgreement.setOnClickListener(this);
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeDetailsActivity.start(mContext);
            }
        });
    }

    /**
     * Puts the purse under the "myPurse" key. initViews reads it back with getSerializableExtra
     * under the same key.
     */
    public static void start(Context context,MyPurse myPurse) {
        Intent intent = new Intent(context, MyPurseActivity.class);
        intent.putExtra("myPurse",myPurse);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse);
        // The views must be bound before initViews and initListeners touch them.
        ButterKnife.bind(this);
        ViewHelper.initWindow(this);
        initViews();
        initListeners();
    }

    private void showPurse(MyPurse mMyPurse) {
        // The pattern "#0.00" always prints at least one integer digit and exactly two decimals.
        // For example, a balance of 12.5 at a rate of 2 gives 25.0, which is shown as "25.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        // Html.fromHtml turns the u tags into underlined text around the agreement name in 《》
        // brackets.
        tvAgreement.setText(Html.fromHtml("<u>" + "《" +mMyPurse.getAgreementName()+ "》" + "</u>"));
        // The value shown is the balance multiplied by the rate, not the raw balance.
        tvAccountBalance.setText(String.format(Locale.CHINA, "%s", df.format(mMyPurse.getBalance() * mMyPurse.getRate())));  //账户余额
        // An empty benefit text shows the "暂无活动" placeholder and hides tvDiscount. This step needs
        // getBenefit() to be non-null.
        tvActivityContent.setText(TextUtils.isEmpty(mMyPurse.getBenefit().getInfo()) ? "暂无活动" : mMyPurse.getBenefit().getInfo());
        if(TextUtils.isEmpty(mMyPurse.getBenefit().getInfo())){
            tvDiscount.setVisibility(View.GONE);
        }
        UserPreferences.setRate(mContext,mMyPurse.getRate());
        agreementUrl = mMyPurse.getAgreementUrl();
    }

    @Override

    public void initViews() {
        super.initViews();
        // A purse passed in the intent is used first, and the network is queried only when it is
        // absent.
        MyPurse myPurse = (MyPurse) getIntent().getSerializableExtra("myPurse");
        mBtnRecharge.setBackground(ResourceUtils.getDrawable(R.drawable.btn_unclick));
        if (myPurse != null) {
            showPurse(myPurse);
        } else {
            loadPurse();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreement:
                // Opens the agreement only once showPurse has stored a non-empty URL, using
                // "示例币协议" as the page title.
                if (!TextUtils.isEmpty(agreementUrl))
                    ServiceInfoActivity.startWithContent(agreementUrl, mContext, "示例币协议");
                break;
        }
    }
}
