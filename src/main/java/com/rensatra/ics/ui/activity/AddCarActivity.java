/*
 * Form screen that collects a plate number and a vehicle type, checks them, and posts them with
 * the site and user IDs to the add-car URL. onCreate sets the layout, binds the views and then
 * runs setupViews, which styles the three input rows. addCars validates the input, disables the
 * save button, and sends the request with a loading dialog shown from subscription until the
 * request terminates. On a parsed response with code 200 it broadcasts UPDATE_PARKING, shows a
 * success toast and closes the screen.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.PayMessageEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.netwok.LoadingDialogUtils;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.helper.ViewPaddingUtils;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.NameValidator;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增车辆信息
 */

public class AddCarActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.kv_license_plate_number)
    EtKeyValueView mKvLicensePlateNumber;
    @BindView(R.id.kv_brand_car)
    EtKeyValueView mKvBrandCar;
    @BindView(R.id.kv_car_color)
    EtKeyValueView mKvCarColor;
    @BindView(R.id.btn_activity_my_cars_save_car)
    Button mBtnSaveCar;

    /**
     * Gives each input row the same key and input widths, text sizes, padding and height, all
     * written in dp and converted through DensityUtils.dp2px.
     */
    private void styleInputView(EtKeyValueView view) {
        view.setKeyWidth(DensityUtils.dp2px(mContext, 166.0F));
        view.setInputWidth(DensityUtils.dp2px(mContext, 500.0F));
        view.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        view.setInputSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        view.setPadding(DensityUtils.dp2px(mContext, 18.0F), 0, DensityUtils.dp2px(mContext, 18.0F), 0);
        ViewUtils.setHeight(view, DensityUtils.dp2px(mContext, 88.0F));
        view.setValuePadding(DensityUtils.dp2px(mContext, 20.0F), 0, 0, 0);
    }

    /**
     * Takes the Disposable so it can serve as the doOnSubscribe callback; it only shows the
     * loading dialog.
     */
    private void showProgress(Disposable disposable) throws Exception {
        LoadingDialogUtils.show(mContext);
    }

    protected void initViews() {
        styleInputView(mKvLicensePlateNumber);
        styleInputView(mKvBrandCar);
        // InputFilter.LengthFilter caps the type input at 10 characters as the user types.
        mKvBrandCar.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        styleInputView(mKvCarColor);

        ViewPaddingUtils.applyPadding(this, mBtnSaveCar);
    }

    /**
     * The checks run in order and stop at the first failure with a toast: plate empty or rejected
     * by NameValidator.isPlateNumber, then type empty, then type containing special characters.
     */
    public void addCars(View view) {
        // Both values are read from getHintText on the input rows.
        String parkingNo = mKvLicensePlateNumber.getHintText().toString();
        String carParkType = mKvBrandCar.getHintText().toString();

        if (StringUtils.isEmpty(parkingNo) || !NameValidator.isPlateNumber(parkingNo)) {
            showToast(R.string.license_plate_no_is_null, Toast.LENGTH_LONG);
            return;
        }

        if (StringUtils.isEmpty(carParkType)) {
            showToast(R.string.type_of_car_is_null, Toast.LENGTH_LONG);
            return;
        }
        if (StringUtils.hasSpecialChars(carParkType)) {
            showToast("车辆类型中有特殊字符，请修改!", Toast.LENGTH_LONG);
            return;
        }

        // Blocks repeat taps while the request is pending; onSuccess and onFailure both make the
        // button clickable again.
        mBtnSaveCar.setClickable(false);

        // Site and user IDs come from static UserInfo fields, so those must be filled before this
        // screen submits.
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("carNo", parkingNo);
        params.put("clientId", UserInfo.userId);
        params.put("carType", carParkType);

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_add_car), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> showProgress(disposable))
                .doOnTerminate(() -> LoadingDialogUtils.dismiss())
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                    @Override
                    public void onSuccess(String body) {
                        mBtnSaveCar.setClickable(true);
                        SimpleJson json = JsonUtils.parse(mContext, body);
                        // Only code 200 counts as success and leads to the broadcast, toast and
                        // finish; a null parse result shows the error toast.
                        if (json != null && 200 == Integer.valueOf(json.getCode())) {
                            Intent intent = new Intent("UPDATE_PARKING");
                            mContext.sendBroadcast(intent);
                            EventBus.getDefault().unregister(new PayMessageEvent(true));
                            showToast(R.string.add_success, Toast.LENGTH_SHORT);
                            finish();
                        } else if (json == null) {
                            showToast(R.string.add_error, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mBtnSaveCar.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // initViews runs after the base setup, by which point ButterKnife has already bound the
        // fields it styles.
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_car);
        // Binding must follow setContentView so the views exist, and must precede setupViews,
        // which uses the bound fields.
        ButterKnife.bind(this);

        setupViews();
    }
}
