/*
 * Shows a registration form for one activity item passed in through the intent, and submits the
 * registration to the server. onCreate binds the views, reads the ContentDetail extra and styles
 * every row in initTitleBar. It then fills the rows with the item's title, quantity and price, and
 * with the signed-in user's name, phone and site from UserInfo. Tapping submit disables the button
 * and posts the site and content ids as a form. A parsed success shows a toast and closes the
 * screen, and a failed request re-enables the button for another try.
 */
package com.rensatra.ics.ui.activity.exercise;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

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
     * Item being registered for. It stays null when the intent lacks the extra, and both the fill
     * step and the submit request check for that.
     */
    private ContentDetail contentDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_exercise);
        // Views are bound before anything touches them, because initTitleBar and the fill step
        // both rely on these fields.
        ButterKnife.bind(this);
        if (getIntent().hasExtra("contentDetail")) {
            contentDetail = (ContentDetail) getIntent().getSerializableExtra("contentDetail");
        } else {
            showToast("活动加载失败，请重新进入", Toast.LENGTH_LONG);
            // finish() does not end onCreate, so the styling and fill steps below still run with
            // contentDetail null.
            finish();
        }
        initTitleBar();
        isWindowTranslucent();
    }

    /**
     * Writes the read-only values into the rows, and does nothing when no item was passed.
     */
    private void isWindowTranslucent() {
        if (contentDetail != null) {
            ekvTitle.setValueText(contentDetail.getTitle());
            // The quantity row always shows 1.
            ekvNum.setValueText("1");
            // A money value that StringUtils reports as non-empty gets a yuan suffix, e.g. 50
            // becomes 50元; otherwise the free string resource is shown. Locale.CHINA has no effect
            // on plain %s formatting.
            if (StringUtils.isNotEmpty(contentDetail.getAttr().getMoney())) {
                ekvTotalPrice.setValueText(String.format(Locale.CHINA, "%s元", contentDetail.getAttr().getMoney()));
            } else {
                ekvTotalPrice.setValueText(String.format(Locale.CHINA, "%s", getResources().getString(R.string.free)));
            }
            ekvUserName.setValueText(UserInfo.nickName);
            // The phone row shows UserInfo.userName, and the address row shows the site name.
            ekvTel.setValueText(UserInfo.userName);
            ekvAddress.setValueText(UserInfo.siteName);
        }
    }

    @Override
    protected void initTitleBar() {
        // The base setup runs first. Everything after it only sizes and pads the rows, converting
        // dp to pixels for the current density.
        super.initTitleBar();
        // The title, price and quantity rows share a 178dp key column and value text at the big
        // content size. The title key's first padding is 0 while price and quantity use 28dp.
        ekvTitle.setKeyWidth(DensityUtils.dp2px(activity, 178f));
        ekvTitle.setKeyPadding(DensityUtils.dp2px(activity, 0f), DensityUtils.dp2px(activity, 36f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 22f));
        ekvTitle.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        ekvTitle.setValuePadding(DensityUtils.dp2px(activity, 0f), DensityUtils.dp2px(activity, 36f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 22f));
        ekvTitle.setValueSize(ResourceUtils.getInteger(R.integer.text_content_big_size));


        ekvTotalPrice.setKeyWidth(DensityUtils.dp2px(activity, 178f));
        ekvTotalPrice.setKeyPadding(DensityUtils.dp2px(activity, 28f), DensityUtils.dp2px(activity, 36f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 22f));
        ekvTotalPrice.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        ekvTotalPrice.setValuePadding(DensityUtils.dp2px(activity, 0f), DensityUtils.dp2px(activity, 36f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 22f));
        ekvTotalPrice.setValueSize(ResourceUtils.getInteger(R.integer.text_content_big_size));


        ekvNum.setKeyWidth(DensityUtils.dp2px(activity, 178f));
        ekvNum.setKeyPadding(DensityUtils.dp2px(activity, 28f), DensityUtils.dp2px(activity, 36f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 22f));
        ekvNum.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        ekvNum.setValuePadding(DensityUtils.dp2px(activity, 0f), DensityUtils.dp2px(activity, 36f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 22f));
        ekvNum.setValueSize(ResourceUtils.getInteger(R.integer.text_content_big_size));


        // The contact row acts as a section heading: a title-size key, tighter 10dp paddings and
        // no value or input styling.
        ekvContactTitle.setKeyWidth(DensityUtils.dp2px(activity, 178f));
        ekvContactTitle.setKeyPadding(DensityUtils.dp2px(activity, 10f), DensityUtils.dp2px(activity, 10f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 10f));
        ekvContactTitle.setKeySize(ResourceUtils.getInteger(R.integer.text_title_size));


        // The name, phone and address rows are styled through the input setters, with a 544dp
        // input column next to the 178dp key.
        ekvUserName.setKeyWidth(DensityUtils.dp2px(activity, 178f));
        ekvUserName.setKeyPadding(DensityUtils.dp2px(activity, 28f), DensityUtils.dp2px(activity, 36f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 22f));
        ekvUserName.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        ekvUserName.setInputWidth(DensityUtils.dp2px(activity, 544f));
        ekvUserName.setInputPadding(DensityUtils.dp2px(activity, 0f), DensityUtils.dp2px(activity, 36f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 22f));
        ekvUserName.setInputSize(ResourceUtils.getInteger(R.integer.text_content_big_size));

        ekvTel.setKeyWidth(DensityUtils.dp2px(activity, 178f));
        ekvTel.setInputWidth(DensityUtils.dp2px(activity, 544f));
        ekvTel.setKeyPadding(DensityUtils.dp2px(activity, 0f), DensityUtils.dp2px(activity, 36f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 22f));
        ekvTel.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        ekvTel.setInputPadding(DensityUtils.dp2px(activity, 0f), DensityUtils.dp2px(activity, 36f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 22f));
        ekvTel.setInputSize(ResourceUtils.getInteger(R.integer.text_content_big_size));


        ekvAddress.setKeyWidth(DensityUtils.dp2px(activity, 178f));
        ekvAddress.setInputWidth(DensityUtils.dp2px(activity, 544f));
        ekvAddress.setKeyPadding(DensityUtils.dp2px(activity, 28f), DensityUtils.dp2px(activity, 36f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 22f));
        ekvAddress.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        ekvAddress.setInputPadding(DensityUtils.dp2px(activity, 0f), DensityUtils.dp2px(activity, 36f),
                DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 22f));
        ekvAddress.setInputSize(ResourceUtils.getInteger(R.integer.text_content_big_size));

        // Submit gets the shared bottom-button style plus margins of 56, 100, 56 and 0 dp.
        LayoutUtils.setBottomButton(activity, btnSubmit);
        ViewUtils.setMargins(btnSubmit, DensityUtils.dp2px(activity, 56f), DensityUtils.dp2px(activity, 100f),
                DensityUtils.dp2px(activity, 56f), 0);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request so that repeated taps cannot send
                // duplicate registrations; only the failure callback turns it back on.
                btnSubmit.setEnabled(false);
                unlockScreenOrientation();
            }
        });
    }

    /**
     * Sends the registration as a form POST with the site id and the item's id. Without an item,
     * nothing is sent.
     */
    public void unlockScreenOrientation() {
        if (contentDetail != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("siteId", UserInfo.siteId);
            params.put("contentId", contentDetail.getId());
            RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                    .postForm(activity.getString(R.string.url_content_up), params)
                    .compose(LifecycleTransformers.bindLifecycle(this))
                    .subscribe(new ResponseObserver<ResponseBody>() {

                        @Override
                        public void onSuccess(String result) {
                            // Success is judged by parseSimpleJson returning data; only then is
                            // the toast shown and the screen closed.
                            Object data = JsonUtils.parseSimpleJson(activity, result);
                            if (data != null) {
                                showToast(R.string.register_success, Toast.LENGTH_SHORT);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Re-enabling here lets the user retry after a network or server
                            // error.
                            btnSubmit.setEnabled(true);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
