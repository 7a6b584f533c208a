/*
 * Declares screen operations for a car list: loading state, a count, the cars or an empty state,
 * errors, and a car's time interval.
 */
package com.rensatra.ics.ui.activity.parking.order;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.TimeInterval;

import java.util.List;

public interface ParkingView {
    void showCount(int count);

    void showLoading();

    void hideLoading();

    void showCars(List<Car> cars);

    void showEmpty();

    void showError(String msg);

    void showCarTime(Car car, TimeInterval timeInterval);
}
