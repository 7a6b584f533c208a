/*
 * Lets the user register a car against a parking area of the current site. On creation it requests
 * the site's parking-lot list and turns it into a list of area names for a picker, while initData
 * styles the input rows and wires the parking row. Tapping that row opens the picker once the list
 * has arrived, and the chosen index selects both the name and the area id. addCars checks the
 * plate text and the chosen area, posts the form, and on a 200 code broadcasts "UPDATE_PARKING",
 * posts a PayMessageEvent and closes the screen.
 */
package com.rensatra.ics.ui.activity.addCar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.ParkingLot;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.PayMessageEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.KeyboardUtils;
import com.rensatra.ics.utils.common.NameValidator;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.OptionPicker;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加车辆
 */

public class AddCarActivity extends BaseActivity {

    /**
     * View fields are filled by ButterKnife.bind in onCreate through AddCarActivityUnbinder, which
     * also nulls them in unbind.
     */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.btn_activity_my_cars_save_car)
    Button mBtnSaveCar;
    @BindView(R.id.kv_license_plate_number)
    EtKeyValueView mKvLicensePlateNumber;
    @BindView(R.id.siv_parking_lot)
    SettingItemView mSivParkingLot;
    @BindView(R.id.kv_car_color)
    EtKeyValueView mKvCarColor;
    /**
     * Both are set together in the picker callback. selectedAreaId stays null until a pick is
     * made, and addCars refuses to send while it is empty.
     */
    private String selectedAreaId, selectedAreaName;
    /**
     * Parallel to parkingLots: element i is the area name of parkingLots element i, so one picker
     * position indexes both lists. It is null until the list request succeeds.
     */
    private ArrayList<String> areaNames;
    private List<ParkingLot> parkingLots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        // Binding must follow setContentView so that the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        // The request is asynchronous, so initData below runs before areaNames is filled; the
        // click handler's null check covers that gap.
        loadParkingLots();
        initData();
    }

    /**
     * 从服务器获取停车场列表
     */
    private void loadParkingLots() {
        // Only the current site id is sent as a query parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);

        RetrofitProvider.getInstance()
                .createDefaultRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_parking_lot_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        // Parses the body as a list of ParkingLot. A null result or a null list
                        // counts as failure and shows a toast instead.
                        ListJson json = JsonUtils.parseListJson(context, response, ParkingLot.class, true);
                        if (json != null && json.getObjs() != null) {
                            parkingLots = json.getObjs();
                            // Rebuilt on each success in list order, which keeps it index-aligned
                            // with parkingLots.
                            areaNames = new ArrayList<>();
                            for (ParkingLot lot : parkingLots) {
                                areaNames.add(lot.getAreaName());
                            }
                        } else {
                            showToast("停车场列表获取失败", 1);
                        }
                    }

                    // On failure areaNames keeps its previous value, so before any success the
                    // parking row does nothing when tapped.
                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 集中管理添加页输入控件样式
     */
    private void setupInputViews() {
        // Both key-value rows get the same sizing, and the save button gets the shared
        // bottom-button layout.
        styleKeyValueView(mKvLicensePlateNumber);
        styleKeyValueView(mKvCarColor);
        LayoutUtils.setBottomButton(this, mBtnSaveCar);
    }

    /**
     * Sizes are given in dp and converted to px: key column 166, input 500, side padding 18, row
     * height 88, and a value left padding of 20.
     */
    private void styleKeyValueView(EtKeyValueView view) {
        view.setKeyWidth(DensityUtils.dp2px(context, 166));
        view.setInputWidth(DensityUtils.dp2px(context, 500));
        view.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        view.setInputSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        view.setPadding(
                DensityUtils.dp2px(context, 18),
                0,
                DensityUtils.dp2px(context, 18),
                0);
        ViewUtils.setHeight(view, DensityUtils.dp2px(context, 88));
        view.setValuePadding(DensityUtils.dp2px(context, 20), 0, 0, 0);
    }

    /**
     * Gives the parking row the large content text size, 70dp left and 18dp vertical content
     * margins, 18dp right padding and a 10dp gap before the arrow.
     */
    private void styleSettingItemView(SettingItemView view) {
        view.setContentSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        view.setHintSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        view.setContentMargin(
                DensityUtils.dp2px(context, 70),
                DensityUtils.dp2px(context, 18),
                DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 18));
        LayoutUtils.setPadding(view, 0, 0, DensityUtils.dp2px(context, 18), 0);
        view.setArrowMargin(DensityUtils.dp2px(context, 10), 0, 0, 0);
    }

    @Override
    protected void initData() {
        super.initData();
        setupInputViews();
        styleSettingItemView(mSivParkingLot);
        // Nothing happens while areaNames is null, that is, before the list has arrived.
        mSivParkingLot.setOnClickListener(v -> {
            if (areaNames != null) {
                KeyboardUtils.hideKeyboard(context);
                // The keyboard is hidden first, and then the picker is opened over the area names.
                OptionPicker.show(areaNames, position -> {
                    mSivParkingLot.setContent("停车场：" + areaNames.get(position));
                    selectedAreaName = areaNames.get(position);
                    // Example: picking position 2 shows "停车场：" followed by areaNames[2] and takes
                    // the area id from parkingLots[2].
                    selectedAreaId = parkingLots.get(position).getAreaId();
                });
            }
        });
    }

    /**
     * Add car
     */
    public void addCars(View view) {
        // Get value
        String licensePlateNo = mKvLicensePlateNumber.getHintText().toString();

        // The plate text must be non-empty and pass NameValidator. Otherwise a toast is shown and
        // no request is made.
        if (StringUtils.isEmpty(licensePlateNo) || !NameValidator.isValid(licensePlateNo)) {
            showToast(R.string.license_plate_no_is_null, 1);
            return;
        }
        // A parking area must have been chosen in the picker first.
        if (StringUtils.isEmpty(selectedAreaId)) {
            showToast("停车场不能为空!", 1);
            return;
        }
        // Save is disabled before posting so that repeated taps cannot send the form again. It is
        // re-enabled in onSuccess and onFailure.
        mBtnSaveCar.setClickable(false);
        // Sends the site, the plate, the current user as clientId, and the chosen area id and
        // name.
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("carNo", licensePlateNo);
        params.put("clientId", UserInfo.userId);
        params.put("areaId", selectedAreaId);
        params.put("areaName", selectedAreaName);
        RetrofitProvider.getInstance()
                .createDefaultRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_add_car), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        mBtnSaveCar.setClickable(true);
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(context, response);
                        // Success requires a parsed response whose code converts to 200. Example:
                        // code "200" sends the broadcast and the event, shows the success toast,
                        // and finishes the screen.
                        if (simpleJson != null && 200 == Integer.valueOf(simpleJson.getCode())) {
                            Intent intent1 = new Intent("UPDATE_PARKING");
                            context.sendBroadcast(intent1);
                            EventBus.getDefault().post(new PayMessageEvent(true));
                            showToast(R.string.add_success, 0);
                            finish();
                        } else if (simpleJson == null) {
                            showToast(R.string.add_error, 1);
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mBtnSaveCar.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
