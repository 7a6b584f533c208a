/*
 * Shows the cars for the current site in a list and opens a prepayment screen for the tapped car.
 * initView inflates and binds the layout only once. initData then creates the adapter over an
 * empty list, attaches the listeners and fetches the cars. A successful fetch caches the raw
 * response and passes it to showCars, which either fills the adapter or shows the no-car panel. A
 * failed fetch shows the network-error panel, and the refresh button repeats the fetch.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.PrePaymentActivity;
import com.rensatra.ics.ui.adapter.CarPayAdapter;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 我的车辆视图
 */

public class MyCarsView extends BaseView {

    /**
     * Current car list; each successful parse replaces it, and it is handed to the adapter.
     */
    private List<Car> cars;
    @BindView(R.id.rlv_activity_my_cars_cars)
    ListView mRlvCars;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    private CarPayAdapter carAdapter;
    private View rootView;
    private Context context;

    /**
     * The activity must be an RxAppCompatActivity, because loadCars casts the context to bind the
     * request to its lifecycle.
     */
    public MyCarsView(Activity activity) {
        super(activity);
        context = activity;
    }

    /**
     * A null parse result leaves the screen unchanged. A null car list shows the no-car panel. An
     * empty but non-null list takes the first branch and shows the list with no rows.
     */
    private void showCars(String result) {
        ListJson carResult = JsonUtils.parseListJson(context, result, Car.class, true);
        if (carResult != null) {
            cars = carResult.getObjs();
            if (cars != null) {
                rlNoData.setVisibility(View.GONE);
                mRlvCars.setVisibility(View.VISIBLE);
                carAdapter.setItems(cars);
                carAdapter.notifyDataSetChanged();
            } else {
                mRlvCars.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                tvCommon.setText(R.string.car_null);
                ivCommon.setImageResource(R.mipmap.no_car);
            }
        }
    }

    private void loadCars() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        // Requests the cars of the logged-in site, with state sent as 0.
        map.put("state", 0);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(ResourceUtils.getString(R.string.url_car_list), map)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle((RxAppCompatActivity) context))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(() -> PrettyProgressDialog.colseDialog())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        // Both the list and the no-data panel are made visible here; showCars then
                        // hides one of them once parsing yields a result.
                        rlNoData.setVisibility(View.VISIBLE);
                        mRlvCars.setVisibility(View.VISIBLE);
                        llNullNetwork.setVisibility(View.GONE);
                        // The raw response is cached under the car-list URL string before it is
                        // parsed.
                        DataCache.getInstance(context).put(ResourceUtils.getString(R.string.url_car_list), result, 20);
                        showCars(result);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        rlNoData.setVisibility(View.GONE);
                        mRlvCars.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void bindListeners() {
        mRlvCars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row item comes from the list's adapter. Only a non-null car opens the
                // prepayment screen, with the car passed as the "car" extra.
                Car car=(Car) adapterView.getAdapter().getItem(i);
                if (car!=null){
                    Intent intent = new Intent(context, PrePaymentActivity.class);
                    intent.putExtra("car",car);
                    activity.startActivity(intent);
                }

            }
        });
        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCars();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Listeners are attached here rather than in initView, so this must run after initView has
        // bound the views.
        cars = new ArrayList<>();
        carAdapter = new CarPayAdapter(context, cars, R.layout.item_pay);
        mRlvCars.setAdapter(carAdapter);
        bindListeners();
        loadCars();
    }

    @Override
    public View initView() {
        // The root view is inflated and bound only on the first call; later calls return the same
        // view.
        if (rootView == null) {
            rootView = ResourceUtils.inflate(R.layout.view_pay_parking);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }
}
