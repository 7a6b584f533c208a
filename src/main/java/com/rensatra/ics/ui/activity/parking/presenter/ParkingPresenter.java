/*
 * Loads parking data for the current site: the car list, a car's start time and interval, and a
 * total summed across parking lots. Each method builds a params map with siteId from UserInfo,
 * calls ApiService with a URL string resource, binds the request to the activity lifecycle and
 * reports to ParkingView. The list and count requests show a progress dialog from subscribe until
 * terminate. They call the view's hideLoading before sending and showLoading once the reply or
 * failure arrives.
 */
package com.rensatra.ics.ui.activity.parking.presenter;

import android.text.TextUtils;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.ParkingLot;
import com.rensatra.ics.domain.TimeInterval;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.parking.ParkingActivity;
import com.rensatra.ics.ui.activity.parking.order.ParkingView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class ParkingPresenter {
    private ParkingView view;
    private ParkingActivity activity;

    public ParkingPresenter(ParkingView view, ParkingActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * A null list and an empty list both end in showEmpty, and only a non-empty list reaches
     * showCars. showLoading comes first in both callbacks, so it runs however the request ends.
     */
    public void loadCarList() {
        view.hideLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(
                ResourceUtils.getString(R.string.url_car_list), params
        ).compose(LifecycleTransformers.bindLifecycle(activity)).doOnSubscribe(
                disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        view.showLoading();
                        ListJson json = JsonUtils.parseListJson(activity, result, Car.class, true);
                        if (json != null && json.getObjs() != null) {
                            List<Car> cars = json.getObjs();
                            if (cars.size() > 0) {
                                view.showCars(cars);
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        view.showLoading();
                        view.showEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the car's number, parking lot and charge period as JSON; the same car object is passed
     * back to showCarTime with the reply.
     */
    public void loadStartTime(final Car car) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("vehicleNo", car.getNo());
        params.put("parkinglotId", car.getParkinglotId());
        params.put("chargePeriod", car.getChargePeriod());
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postJson(activity.getString(R.string.url_post_car_start_time), params)
                .compose(LifecycleTransformers.bindLifecycle(activity)).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String result) {
                NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(activity, result, TimeInterval.class, true);
                // A missing object or an empty interval fails before the code is checked, so such
                // a reply shows the generic error even when it carries a server message.
                if (normalJson == null || normalJson.getObj() == null || TextUtils.isEmpty(((TimeInterval) normalJson.getObj()).getInterval())) {
                    view.showError(activity.getString(R.string.get_pay_info_error));
                    return;
                }
                if (TextUtils.equals(normalJson.getCode(), "200")) {
                    view.showCarTime(car, ((TimeInterval) normalJson.getObj()));
                } else if (!TextUtils.isEmpty(normalJson.getMessage())) {
                    view.showError(normalJson.getMessage());
                } else {
                    view.showError(activity.getString(R.string.get_pay_info_error));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                view.showError(activity.getString(R.string.get_pay_info_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadParkingCount(String areaId) {
        view.hideLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        // areaId is sent only when it is non-empty; otherwise the parameter is left out of the
        // query.
        if (!TextUtils.isEmpty(areaId)) {
            params.put("areaId", areaId);
        }
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(ResourceUtils.getString(R.string.url_parking_count),
                        params)
                .compose(LifecycleTransformers.bindLifecycle(activity)).doOnSubscribe(
                disposable -> PrettyProgressDialog.showDialog(activity)).doOnTerminate(
                PrettyProgressDialog::close).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String result) {
                ListJson json = JsonUtils.parseListJson(activity, result, ParkingLot.class, true);
                if (json != null && json.getObjs() != null) {
                    List<ParkingLot> parkingLots = json.getObjs();
                    // Each lot's getTotRSpace string is parsed and added, so lots with "10" and
                    // "5" give 15. An empty or null list makes no showCount call at all.
                    int count = 0;
                    if (parkingLots.size() > 0) {
                        for (ParkingLot p : parkingLots) {
                            count += Integer.valueOf(p.getTotRSpace());
                        }
                        view.showCount(count);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                view.showLoading();
            }

            @Override
            public void onComplete() {
                // showLoading runs on completion; onFailure also calls it, since onComplete does
                // not follow an error.
                view.showLoading();
            }
        });
    }

}
