/*
 * Shows the user's cars for the current site and lets them add or delete one. onCreate binds views
 * and builds the adapter and listeners, then draws a cached car-list reply if one exists;
 * otherwise it fetches the list. onRestart, pull-to-refresh and the no-network button all fetch
 * again. loadCars switches between the list and a no-network panel, caches a successful reply and
 * passes it to showCarList, which parses it into the shared cars field. deleteCar runs after an
 * AlertView confirmation and, on success, removes the car from that same list locally instead of
 * refetching.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.addCar.AddCarActivity;
import com.rensatra.ics.ui.adapter.CarsAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class MyCarsActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rlv_activity_my_cars_cars)
    ListView mRlvCars;
    @BindView(R.id.btn_activity_my_cars_add_car)
    Button mBtnAddCar;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * showCarList and deleteCar share the adapter and the list: showCarList replaces cars with
     * each parsed reply, and deleteCar removes from it in place.
     */
    private CarsAdapter carsAdapter;
    private List<Car> cars;
    /**
     * Used only to end the pull-to-refresh animation after a delay.
     */
    private Handler handler;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;

    @Override
    protected void initView() {
        super.initView();
        carsAdapter = new CarsAdapter(context, cars);
        mRlvCars.setAdapter(carsAdapter);
        LayoutUtils.setBottomButton(this, mBtnAddCar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cars);
        ButterKnife.bind(this);
        initView();
        // The handler is created before setupListeners, whose refresh callback posts to it.
        // initView runs before both because the delete listener is set on the adapter that
        // initView creates.
        handler = new Handler();
        setupListeners();
        // A non-empty cached reply is drawn without a request; an empty or missing one triggers a
        // fetch.
        String jsonData = DataCache.getInstance(context).get("car/myList.app");
        if (StringUtils.isEmpty(jsonData)) {
            loadCars();
        } else {
            showCarList(jsonData);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is fetched again each time this activity returns after being stopped.
        loadCars();
    }

    private void setupListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout _refreshLayout) {
                loadCars();
                // The spinner closes after a fixed 1000 ms, whenever or whether loadCars finishes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        carsAdapter.setDeleteListener(new CarsAdapter.OnCarDeleteListener() {
            @Override
            public void onDelete(final Car car) {
                AlertView alertView = new AlertView(context.getString(R.string.remind), context.getString(R.string.delete_car), context.getString(R.string.cancel), new String[]{context.getString(R.string.confirm)}, null, context,
                        AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The button array holds only the confirm label, so position 0 is confirm;
                        // cancelling or dismissing does nothing.
                        if (position == 0) {
                            deleteCar(car);
                        }
                    }
                });
                alertView.setCancelable(true);
                alertView.setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                    }
                });
                alertView.show();
            }
        });
        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCars();
            }
        });
    }

    private void loadCars() {
        Map<String, Object> params = new HashMap<>();
        // The query carries only siteId, so the list is for the site UserInfo currently holds.
        params.put("siteId",UserInfo.siteId);
        RetrofitProvider.getInstance()
                .getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_car_list),params)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(disposable -> showLoading())
                .doOnTerminate(this::dismissLoading)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String s) {
                        // Success first restores the list view and hides both placeholder panels;
                        // showCarList may then switch to the empty-car panel.
                        mRlvCars.setVisibility(View.VISIBLE);
                        rlNoData.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.GONE);
                        // The raw reply is cached before parsing.
                        DataCache.getInstance(MyCarsActivity.this.context).put(getString(R.string.url_car_list),s,20);
                        showCarList(s);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Any failure hides the list and shows the no-network panel, whose refresh
                        // button calls loadCars again.
                        mRlvCars.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Takes a View so it can serve as a click handler; it only opens AddCarActivity, and onRestart
     * refetches the list when this screen comes back.
     */
    public void addCar(View view) {
        ActivityNavigator.startActivity(context, AddCarActivity.class);
    }

    private void deleteCar(final Car car) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", car.getId());
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_delete_car), params)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(disposable -> showLoading())
                .doOnTerminate(this::dismissLoading)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String s) {
                        SimpleJson json = JsonUtils.parseSimpleJson(MyCarsActivity.this.context, s);
                        // Success needs a parsed reply whose code reads as the integer 200; a
                        // non-null reply with any other code shows nothing.
                        if (json != null && 200 == Integer.valueOf(json.getCode())) {
                            Intent intent = new Intent("UPDATE_PARKING");
                            MyCarsActivity.this.context.sendBroadcast(intent);        //发送删除车辆，更新泊位信息
                            showToast(R.string.delete_success, 0);
                            // The car is removed from the local list rather than refetched; once
                            // the list is empty, the empty-car panel replaces it.
                            if (cars.contains(car)) {
                                cars.remove(car);
                            }
                            if (cars.size() > 0) {
                                rlNoData.setVisibility(View.GONE);
                                mRlvCars.setVisibility(View.VISIBLE);
                                carsAdapter.setItems(cars);
                                carsAdapter.notifyDataSetChanged();
                            } else {
                                mRlvCars.setVisibility(View.GONE);
                                rlNoData.setVisibility(View.VISIBLE);
                                tvCommon.setText(R.string.car_null);
                                ivCommon.setImageResource(R.mipmap.no_car);
                            }
                        } else {
                            // Only a null parse result gets the delete-error toast.
                            if (json == null) {
                                showToast(R.string.delete_error, 1);
                            }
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

    private void showCarList(String jsonData) {
        // A null parse result leaves the current views as they are.
        ListJson json = JsonUtils.parseListJson(context, jsonData, Car.class, true);
        if(json != null) {
            cars = json.getObjs();
            // A null list switches to the empty-car panel; an empty but non-null list still takes
            // the list branch.
            if (cars != null) {
                rlNoData.setVisibility(View.GONE);
                mRlvCars.setVisibility(View.VISIBLE);
                carsAdapter.setItems(cars);
                carsAdapter.notifyDataSetChanged();
            } else {
                mRlvCars.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                tvCommon.setText(R.string.car_null);
                ivCommon.setImageResource(R.mipmap.no_car);
            }
        }
    }
}
