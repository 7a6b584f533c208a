/*
 * Shows a list of cars, each drawn as either a plain plate-number card or a monthly-rental card.
 * The monthly card shows the days remaining or overdue and a button for viewing the car.
 * getItemViewType picks the card type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder checks the holder's class to decide which fields to fill. The button reports
 * its car to OnCarSeeListener.
 */
package com.rensatra.ics.ui.activity.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.ic.R;

import java.util.List;

public class CarNoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private List<Car> cars;
  /**
   * Public, and also settable through setListener. Click handlers read it at tap time, so while it
   * is null the button does nothing.
   */
  public OnCarSeeListener listener;

  public CarNoAdapter(Context context, List<Car> cars) {
    this.context = context;
    this.cars = cars;
  }

  public void setListener(OnCarSeeListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return cars == null ? 0 : cars.size();
  }

  @Override
  public int getItemViewType(int position) {
    // With a non-null list, every position reports type -1, which onCreateViewHolder maps to the
    // monthly card. The default type arises only when the list is null.
    if (cars == null) {
      return super.getItemViewType(position);
    }
    return -1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (cars == null || cars.size() < position) {
      return;
    }
    Car car = cars.get(position);
    if (holder instanceof MonthCarViewHolder) {
      // A positive leftDays shows the remaining hint, the count and the due time. Zero or a
      // negative value shows the overdue hint, the absolute count and a payment prompt. For
      // example, 5 shows "5" with the due date, -3 shows "3" with the prompt, and 0 takes the
      // overdue branch and shows "0".
      if (car.getLeftDays() > 0) {
        ((MonthCarViewHolder) holder)
            .mTvTimeHint.setText(context.getResources().getString(R.string.str_remain));
        ((MonthCarViewHolder) holder).mTVCarDays.setText(String.valueOf(car.getLeftDays()));
        ((MonthCarViewHolder) holder).mTVOnTime.setText("有效期：" + car.getCarDueTime());
      } else {
        ((MonthCarViewHolder) holder)
            .mTvTimeHint.setText(context.getResources().getString(R.string.str_outTime));
        ((MonthCarViewHolder) holder)
            .mTVCarDays.setText(String.valueOf(Math.abs(car.getLeftDays())));
        ((MonthCarViewHolder) holder).mTVOnTime.setText("请尽快进行车辆缴费");
      }
      ((MonthCarViewHolder) holder).mTVCarNum.setText(car.getNo());
      ((MonthCarViewHolder) holder)
          .mBtnSee.setOnClickListener(
              v -> {
                // The lambda captures this position's car, and each bind replaces the earlier
                // handler, so a recycled card reports the car it now shows.
                if (listener != null) {
                  listener.onSee(car);
                }
              });
    } else if (holder instanceof CarViewHolder) {
      ((CarViewHolder) holder).mTVCarNo.setText(car.getNo());
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Type -1 gets the monthly layout; any other type gets the plate-number layout.
    if (viewType == -1) {
      return new MonthCarViewHolder(
          LayoutInflater.from(context).inflate(R.layout.item_month_car_page, parent, false));
    }
    return new CarViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_car_pager, parent, false));
  }

  /**
   * 车牌号
   * */
  class CarViewHolder extends RecyclerView.ViewHolder {
    /**
     * onBindViewHolder fills only mTVCarNo. The state, hint and parking-time views keep what the
     * layout gives them.
     */
    @BindView(R.id.mTVCarNo)
    TextView mTVCarNo;

    @BindView(R.id.mTVState)
    TextView mTVState;

    @BindView(R.id.mTVHint)
    TextView mTVHint;

    @BindView(R.id.mTVParkingTime)
    TextView mTVParkingTime;

    public CarViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * 月租车
   * */
  class MonthCarViewHolder extends RecyclerView.ViewHolder {
    /**
     * Bound but never written by onBindViewHolder, so it shows what the layout sets.
     */
    @BindView(R.id.mTVCarName)
    TextView mTVCarName;

    @BindView(R.id.mTVCarNum)
    TextView mTVCarNum;

    @BindView(R.id.mTVCarDays)
    TextView mTVCarDays;

    @BindView(R.id.mTvTimeHint)
    TextView mTvTimeHint;

    @BindView(R.id.mTVOnTime)
    TextView mTVOnTime;

    @BindView(R.id.mBtnSee)
    Button mBtnSee;

    public MonthCarViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnCarSeeListener {
    void onSee(Car car);
  }
}
