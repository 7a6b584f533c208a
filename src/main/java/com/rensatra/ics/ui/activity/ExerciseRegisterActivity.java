/*
 * Shows a sign-up form for the activity passed in the launching intent as a serialized
 * ContentDetail, then posts a registration request for it. onCreate reads that extra or, if it is
 * missing, shows a toast and calls finish; setupViews then sizes every key/value row, and
 * fillViews fills the rows from the content detail and the static UserInfo fields. submit sends
 * siteId and contentId as a form post to the url_content_up address and disables the submit button
 * while the request runs. The button's state is flipped rather than set, so each disable is
 * matched by exactly one flip back when the request ends.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.helper.ViewPaddingUtils;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 运动报名
 */
public class ExerciseRegisterActivity extends BaseActivity {

    @BindView(R.id.ekv_user_exercise_title)
    EtKeyValueView ekvTitle;
    @BindView(R.id.ekv_user_exercise_total_price)
    EtKeyValueView ekvTotalPrice;
    @BindView(R.id.ekv_user_exercise_num)
    EtKeyValueView ekvNum;
    @BindView(R.id.ekv_user_contact_title)
    EtKeyValueView ekvContactTitle;
    @BindView(R.id.ekv_user_name)
    EtKeyValueView ekvUserName;
    @BindView(R.id.ekv_user_exercise_tel)
    EtKeyValueView ekvTel;
    @BindView(R.id.ekv_user_exercise_address)
    EtKeyValueView ekvAddress;
    @BindView(R.id.btn_register_exercise_submit)
    Button btnSubmit;
    /**
     * Stays null when the intent lacks the extra; fillViews and submit both check for null before
     * using it.
     */
    private ContentDetail contentDetail;

    /**
     * 根据缓存和Intent的参数填充控件
     */
    private void fillViews() {
        // When contentDetail is null, no rows are filled and they keep their layout defaults.
        if (contentDetail != null) {
            ekvTitle.setValueText(contentDetail.getTitle());
            // The count is fixed at one per registration, and submit sends no count.
            ekvNum.setValueText("1");
            // getAttr() must not be null here. A money value of "30" shows as "30元"; an empty or
            // missing value shows the free string resource instead.
            if (StringUtils.isNotEmpty(contentDetail.getAttr().getMoney()))
                ekvTotalPrice.setValueText(String.format(Locale.CHINA, "%s元", contentDetail.getAttr().getMoney()));
            else
                ekvTotalPrice.setValueText(String.format(Locale.CHINA, "%s", getResources().getString(R.string.free)));
            // The name row takes UserInfo.nickName, the phone row takes UserInfo.userName, and the
            // address row takes UserInfo.siteName.
            ekvUserName.setValueText(UserInfo.nickName);
            ekvTel.setValueText(UserInfo.userName);
            ekvAddress.setValueText(UserInfo.siteName);
        }
    }

    /**
     * 切换提交按钮状态
     */
    public void toggleSubmitButton() {
        // Flips the current state instead of setting a fixed one. submit flips it once before
        // sending, and exactly one of onSuccess or onFailure flips it again, so an extra call
        // would leave the button in the wrong state.
        btnSubmit.setEnabled(!btnSubmit.isEnabled());
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Every size is given in dp and converted with dp2px. Each row has a 178 dp key column,
        // and the editable rows add a 544 dp input column. The title, price and count rows style
        // their value part.
        ekvTitle.setKeyWidth(DensityUtils.dp2px(context, 178));
        ekvTitle.setKeyPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 22));
        ekvTitle.setKeySize(ResourceUtils.toTextSize(R.integer.text_content_big_size));
        ekvTitle.setValuePadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 22));
        ekvTitle.setValueSize(ResourceUtils.toTextSize(R.integer.text_content_big_size));
        ekvTotalPrice.setKeyWidth(DensityUtils.dp2px(context, 178));
        ekvTotalPrice.setKeyPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 22));
        ekvTotalPrice.setKeySize(ResourceUtils.toTextSize(R.integer.text_content_big_size));
        ekvTotalPrice.setValuePadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 22));
        ekvTotalPrice.setValueSize(ResourceUtils.toTextSize(R.integer.text_content_big_size));
        ekvNum.setKeyWidth(DensityUtils.dp2px(context, 178));
        ekvNum.setKeyPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 22));
        ekvNum.setKeySize(ResourceUtils.toTextSize(R.integer.text_content_big_size));
        ekvNum.setValuePadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 22));
        ekvNum.setValueSize(ResourceUtils.toTextSize(R.integer.text_content_big_size));
        // The contact header row gets only key styling: title text size and smaller 10 dp
        // paddings, with no value or input part configured.
        ekvContactTitle.setKeyWidth(DensityUtils.dp2px(context, 178));
        ekvContactTitle.setKeyPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 10));
        ekvContactTitle.setKeySize(ResourceUtils.toTextSize(R.integer.text_title_size));
        // The name, phone and address rows style their input part instead of their value part.
        ekvUserName.setKeyWidth(DensityUtils.dp2px(context, 178));
        ekvUserName.setKeyPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 22));
        ekvUserName.setKeySize(ResourceUtils.toTextSize(R.integer.text_content_big_size));
        ekvUserName.setInputWidth(DensityUtils.dp2px(context, 544));
        ekvUserName.setInputPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 22));
        ekvUserName.setInputSize(ResourceUtils.toTextSize(R.integer.text_content_big_size));
        ekvTel.setKeyWidth(DensityUtils.dp2px(context, 178));
        ekvTel.setInputWidth(DensityUtils.dp2px(context, 544));
        ekvTel.setKeyPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 22));
        ekvTel.setKeySize(ResourceUtils.toTextSize(R.integer.text_content_big_size));
        ekvTel.setInputPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 22));
        ekvTel.setInputSize(ResourceUtils.toTextSize(R.integer.text_content_big_size));
        ekvAddress.setKeyWidth(DensityUtils.dp2px(context, 178));
        ekvAddress.setInputWidth(DensityUtils.dp2px(context, 544));
        ekvAddress.setKeyPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 22));
        ekvAddress.setKeySize(ResourceUtils.toTextSize(R.integer.text_content_big_size));
        ekvAddress.setInputPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 22));
        ekvAddress.setInputSize(ResourceUtils.toTextSize(R.integer.text_content_big_size));
        ViewPaddingUtils.applyPadding(context, btnSubmit);
        // Puts 56 dp of margin on each side of the button and 100 dp above it, with no bottom
        // margin.
        ViewUtils.setMargins(btnSubmit, DensityUtils.dp2px(context, 56), DensityUtils.dp2px(context, 100), DensityUtils.dp2px(context, 56), 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_exercise);
        ButterKnife.bind(this);
        // The key "contentDetail" must match the one the starting screen uses with putExtra.
        if (getIntent().hasExtra("contentDetail")) {
            contentDetail = (ContentDetail) getIntent().getSerializableExtra("contentDetail");
        } else {
            showToast("活动加载失败，请重新进入", Toast.LENGTH_LONG);
            // finish() does not end onCreate, so setupViews and fillViews still run; fillViews
            // skips its work because contentDetail stays null.
            finish();
        }
        setupViews();
        fillViews();
    }

    public void submit(View view) {
        // Does nothing when there is no content detail, so the button is never disabled in that
        // case.
        if (contentDetail != null) {
            // The form body has two fields: the user's siteId from UserInfo and the id of the
            // content being joined.
            Map<String, Object> params = new HashMap<>();
            params.put("siteId", UserInfo.siteId);
            params.put("contentId", contentDetail.getId());
            // The button is disabled before the request goes out, which stops a second tap from
            // sending a duplicate registration.
            toggleSubmitButton();
            // The request is built from the shared Retrofit instance and passed through
            // LifecycleTransformers.bindLifecycle with this activity before it is subscribed.
            RetrofitProvider.getInstance().getRetrofit()
                    .create(ApiService.class)
                    .postForm(context.getString(R.string.url_content_up), params)
                    .compose(LifecycleTransformers.bindLifecycle(this))
                    .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                        @Override
                        public void onSuccess(String content) {
                            // A non-null result from JsonUtils.parse counts as success; with a
                            // null result the screen stays open and the button is re-enabled so
                            // the user can try again.
                            if (JsonUtils.parse(context, content)!=null) {
                                showToast(R.string.register_success, Toast.LENGTH_SHORT);
                                finish();
                            }
                            // Runs even after finish(), which restores the button whether or not
                            // registration succeeded.
                            toggleSubmitButton();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Any failure only re-enables the button; no message is shown here.
                            toggleSubmitButton();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
