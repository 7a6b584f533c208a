/*
 * Shows a list of cars in a RecyclerView, one swipeable row per car with its plate number, an
 * optional address line and two delete controls. The caller supplies the list through setCars and
 * the callbacks through setListener. onBindViewHolder fills each recycled row from the car at its
 * position and wires both delete controls to report that car to OnCarManageListener. ButterKnife
 * looks up the row's views when a CarViewHolder is built.
 */
package com.rensatra.ics.ui.activity.parking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SwipeMenuLayout;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.List;

public class CarManagerAdapter extends RecyclerView.Adapter<CarManagerAdapter.CarViewHolder> {

  private Context context;
  /**
   * Held as given. setCars does not notify the RecyclerView, so the caller has to trigger a
   * refresh after replacing the list; null counts as an empty list.
   */
  private List<Car> cars;
  private OnCarManageListener listener;

  public CarManagerAdapter(Context context) {
    this.context = context;
  }

  public void setListener(OnCarManageListener listener) {
    this.listener = listener;
  }

  public void setCars(List<Car> cars) {
    this.cars = cars;
  }

  @Override
  public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new CarViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_car_manager, parent, false));
  }

  @Override
  public void onBindViewHolder(CarViewHolder holder, int position) {
    // A position past the end of the list leaves the row's content untouched and turns swiping off
    // for it.
    if (cars != null && cars.size() > position) {
      holder.mSlRootView.setSwipeEnable(true);
      // reset the swipe state of a recycled row
      holder.mSlRootView.closeMenu();
      Car car = cars.get(position);
      holder.mTVCarNo.setText(car.getNo());
      // TextUtils.isEmpty covers both null and "", so a car without an address hides the line
      // instead of leaving an empty gap.
      if (!TextUtils.isEmpty(car.getOwnerAddress())) {
        holder.mTVCarLocation.setVisibility(View.VISIBLE);
        holder.mTVCarLocation.setText(car.getOwnerAddress());
      } else {
        holder.mTVCarLocation.setVisibility(View.GONE);
      }
      // Enabled state, icon, background and text colour are set on every bind, so a recycled row
      // does not keep the look of an earlier car.
      holder.mBtnDelete.setEnabled(true);
      holder.mIVState.setImageResource(R.mipmap.car_pass);
      holder.mBtnDelete.setBackground(ResourceUtils.getDrawable(R.drawable.btn_car_manager));
      holder.mBtnDelete.setTextColor(ResourceUtils.getColor(R.color.text_red));
      // Each bind replaces both click handlers so they capture this row's car. The listener is
      // read when the click happens, so one set after binding still gets the click.
      holder.mBtnDelete.setOnClickListener(
          v -> {
            if (listener != null) {
              listener.onButtonDeleteClick(car);
            }
          });
      holder.tvDelete.setOnClickListener(
          v -> {
            if (listener != null) {
              listener.onTextDeleteClick(car);
            }
          });
    } else {
      holder.mSlRootView.setSwipeEnable(false);
    }
  }

  @Override
  public int getItemCount() {
    return cars == null ? 0 : cars.size();
  }

  class CarViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.mTVCarNo)
    TextView mTVCarNo;

    @BindView(R.id.mTVCarLocation)
    TextView mTVCarLocation;

    @BindView(R.id.mBtnDelete)
    Button mBtnDelete;

    @BindView(R.id.sl_root_view)
    SwipeMenuLayout mSlRootView;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.mIVState)
    ImageView mIVState;

    public CarViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnCarManageListener {
    void onTextDeleteClick(Car car);

    void onButtonDeleteClick(Car car);
  }
}
