/*
 * Lists the cars of the current site and lets the user delete or unbind each one. Every load goes
 * through loadCarList, started by pull-to-refresh, the retry button or the autoRefresh in
 * onCreate, and its response picks one of three views: the list, the empty state or the network
 * error. Adapter callbacks open a confirm dialog whose type code routes to unbindCar or deleteCar;
 * a successful request shows a toast, reloads the list through autoRefresh and posts AddCarEvent.
 * Requests are bound to the activity lifecycle and show a progress dialog while they run.
 */
package com.rensatra.ics.ui.activity.parking;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.AddCarEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.parking.adapter.CarManagerAdapter;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class CarManagerActivity extends BaseActivity {
    @BindView(R.id.iv_common)
    ImageView mIVCommon;
    @BindView(R.id.tv_common)
    TextView mTVCommon;
    @BindView(R.id.btn_refresh)
    Button mBtnRefresh;
    @BindView(R.id.mErrorState)
    ConstraintLayout mErrorState;
    @BindView(R.id.mRecyclerManagerCar)
    RecyclerView mRecyclerManagerCar;
    @BindView(R.id.mLLNetworkError)
    LinearLayout mLLNetworkError;
    @BindView(R.id.mRLNoData)
    RelativeLayout mRLNoData;
    @BindView(R.id.mIVAddCar)
    ImageView mIVAddCar;
    @BindView(R.id.mTvTitle)
    TextView mTVtTitle;
    @BindView(R.id.mLLBack)
    LinearLayout mLLBack;
    @BindView(R.id.mSmartRefreshCarManager)
    SmartRefreshLayout mSmartRefreshCarManager;

    /**
     * Created in initRecycler and refilled by loadCarList, so it must exist before the first load.
     */
    private CarManagerAdapter adapter;

    private void loadCarList() {
        // The only query parameter is the site id held statically in UserInfo.
        Map<String, Object> args = new HashMap<>();
        args.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_car_list), args).compose(LifecycleTransformers.bindLifecycle(mContext))
                .doOnSubscribe(disposable -> showLoadingDialog())
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        // The refresh animation is ended on success as well as on failure.
                        mSmartRefreshCarManager.finishRefresh();
                        ListJson<Car> listInfo = JsonUtils.parseListJson(mContext, json, Car.class, true);
                        // A null parse result shows the network error, a null or empty list shows
                        // the empty state, and anything else replaces the adapter's cars and
                        // redraws the list.
                        if (listInfo != null) {
                            List<Car> carList = listInfo.getObjs();
                            if (carList != null && carList.size() > 0) {
                                showList();
                                adapter.setCars(carList);
                                adapter.notifyDataSetChanged();
                            }else {
                                showEmpty();
                            }
                        }else {
                            showNetworkError();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mSmartRefreshCarManager.finishRefresh();
                        showNetworkError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initRecycler() {
        mRecyclerManagerCar.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new CarManagerAdapter(mContext);
        mRecyclerManagerCar.setAdapter(adapter);
        // Pull-to-refresh calls loadCarList; the autoRefresh in onCreate depends on this listener
        // being set first.
        mSmartRefreshCarManager.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCarList();
            }
        });

        // The retry button on the error view loads the list again.
        mBtnRefresh.setOnClickListener(v -> loadCarList());

        mLLBack.setOnClickListener(v -> finish());

        adapter.setListener(new CarManagerAdapter.OnCarManageListener() {
            @Override
            public void onTextDeleteClick(Car car) {
                // Text delete passes type 34, which showConfirmDialog routes to deleteCar, and
                // button delete passes 17, which it routes to unbindCar.
                showConfirmDialog(car, "确定删除 ", 34);
            }

            @Override
            public void onButtonDeleteClick(Car car) {
                showConfirmDialog(car, "确定解绑 ", 17);
            }
        });
    }

    private void showList(){
        mErrorState.setVisibility(View.GONE);
        mRecyclerManagerCar.setVisibility(View.VISIBLE);
    }

    /**
     * showEmpty and showNetworkError both show mErrorState and hide the list, and differ in which
     * of the no-data and network-error panels is visible.
     */
    private void showEmpty(){
        mErrorState.setVisibility(View.VISIBLE);
        mRecyclerManagerCar.setVisibility(View.GONE);
        mRLNoData.setVisibility(View.VISIBLE);
        mLLNetworkError.setVisibility(View.GONE);
        mIVCommon.setImageResource(R.mipmap.no_car);
        mTVCommon.setText("暂无车辆");
    }

    private void showNetworkError(){
        mErrorState.setVisibility(View.VISIBLE);
        mRecyclerManagerCar.setVisibility(View.GONE);
        mRLNoData.setVisibility(View.GONE);
        mLLNetworkError.setVisibility(View.VISIBLE);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CarManagerActivity.class);
        context.startActivity(intent);
    }

    private void deleteCar(Car car) {
        Map<String, Object> args = new HashMap<>();
        args.put("siteId", UserInfo.siteId);
        // The car is identified by its id together with the current site id.
        args.put("id", car.getId());
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_delete_car), args)
                .compose(LifecycleTransformers.bindLifecycle(mContext))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mContext))
                .doOnTerminate(PrettyProgressDialog::dismissDialog)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(mContext, json);
                        // A response that cannot be parsed returns silently, with no toast.
                        if (simpleJson == null) {
                            return;
                        }
                        // Only code 200 counts as success; any other code shows the failure toast.
                        if (Integer.valueOf(simpleJson.getCode()) == 200) {
                            ToastUtils.getInstance().show(mContext, "删除成功");
                            // autoRefresh reloads the list through the refresh listener, and
                            // AddCarEvent lets other subscribers know the car set changed.
                            mSmartRefreshCarManager.autoRefresh();
                            org.greenrobot.eventbus.EventBus.getDefault().post(new AddCarEvent());
                        }else {
                            ToastUtils.getInstance().show(mContext, "删除失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.getInstance().show(mContext, "删除失败");
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    private void showConfirmDialog(final Car car, String text, final int type) {
        // The message is the action text followed by the car's number; the item array holds one
        // confirm entry.
        AlertView alertView = new AlertView(text + car.getNo(), null, mContext.getString(R.string.cancel),
                new String[]{mContext.getString(R.string.confirm)}, null, mContext, AlertView.Style.Alert, new OnAlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only position 0 sends a request, and a type code other than 17 or 34 sends
                // nothing.
                if (position == 0) {
                    if (type == 17) {
                        unbindCar(car);
                    } else if (type == 34) {
                        deleteCar(car);
                    }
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

    private void unbindCar(Car car) {
        Map<String, Object> args = new HashMap<>();
        args.put("siteId", UserInfo.siteId);
        args.put("id", car.getId());
        // Same flow as deleteCar, against the unbind endpoint and with unbind toasts.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_car_unbind), args)
                .compose(LifecycleTransformers.bindLifecycle(mContext))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mContext))
                .doOnTerminate(PrettyProgressDialog::dismissDialog)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(mContext, json);
                        if (simpleJson == null) {
                            return;
                        }
                        if (Integer.valueOf(simpleJson.getCode()) == 200) {
                            ToastUtils.getInstance().show(mContext, "解绑成功");
                            mSmartRefreshCarManager.autoRefresh();
                            org.greenrobot.eventbus.EventBus.getDefault().post(new AddCarEvent());
                        }else {
                            ToastUtils.getInstance().show(mContext, "解绑失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.getInstance().show(mContext, "解绑失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every resource lookup passes the resources through ScreenAdapter with 750 before
        // returning them.
        ScreenAdapter.adapt(resources, 750);
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manager);
        ButterKnife.bind(this);
        // initRecycler runs before autoRefresh so the adapter and refresh listener exist when the
        // first load starts.
        initRecycler();
        mSmartRefreshCarManager.autoRefresh();
    }
}
