/*
 * Shows the user's cars as a horizontal carousel with a matching tab strip, plus a parking count
 * and buttons to renew a month card, pay for temporary parking, add a car or open a menu.
 * ParkingPresenter loads the data and answers through the ParkingView methods. showCars or
 * showEmpty rebuild the carousel, showCount fills the count, and showCarTime opens the payment
 * screen. Scrolling keeps currentPosition in step with the carousel's current card, and the month
 * button uses it to pick the car. An AddCarEvent on the default EventBus reloads the list.
 */
package com.rensatra.ics.ui.activity.parking;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.TimeInterval;
import com.rensatra.ics.eventBus.AddCarEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.parking.order.ParkingView;
import com.rensatra.ics.ui.activity.parking.presenter.ParkingPresenter;
import com.rensatra.ics.ui.activity.parking.adapter.CarNoAdapter;
import com.rensatra.ics.ui.view.SplitTextView;
import com.rensatra.ics.ui.view.tabLayout.RecycleTabLayout;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.layoutManage.CarouselLayoutManager;
import com.rensatra.ics.utils.layoutManage.CenterSnapHelper;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ParkingActivity extends BaseActivity implements View.OnClickListener, ParkingView {

    @BindView(R.id.mFLBack)
    FrameLayout mFLBack;
    @BindView(R.id.mSlidingCar)
    RecycleTabLayout mSlidingCar;
    @BindView(R.id.mConstraintAddCar)
    ConstraintLayout mConstraintAddCar;
    @BindView(R.id.mIVMenu)
    ImageView mIVMenu;
    @BindView(R.id.mRecyclerCarPage)
    RecyclerView mRecyclerCarPage;
    @BindView(R.id.mTVAddCar)
    TextView mTVAddCar;
    @BindView(R.id.mIVMonth)
    ImageView mIVMonth;
    @BindView(R.id.mIVTemporary)
    ImageView mIVTemporary;
    @BindView(R.id.mSplitCar)
    SplitTextView mSplitCar;

    /**
     * A new popup is built on every menu tap. The field keeps the latest one so that the menu item
     * clicks and onDestroy can dismiss it.
     */
    private PopupWindow menuPopup;
    private CenterSnapHelper snapHelper;
    private CarouselLayoutManager carouselManager;
    private CarNoAdapter carNoAdapter;
    /**
     * Plate numbers in the same order as carList, so tab i names car i; they are handed to
     * mSlidingCar as the tab titles.
     */
    private String[] carNumbers;
    /**
     * Index of the carousel's current card, refreshed on every scroll callback; the month button
     * uses it as an index into carList.
     */
    private int currentPosition;
    private ParkingPresenter presenter;
    /**
     * Cars from the last showCars call. It is null after showEmpty, which leaves the month button
     * with nothing to act on.
     */
    private List<Car> carList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_car);
        ButterKnife.bind(this);
        // Registering lets getCarList receive AddCarEvent. It is paired with the unregister in
        // onDestroy, so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // The presenter must exist before loadCarList runs. carouselManager must also be built
        // before any showCars or showEmpty callback, since both set it on the RecyclerView.
        presenter = new ParkingPresenter(this, this);
        snapHelper = new CenterSnapHelper();
        // The builder gets 200 dp converted to pixels and 0.8 as the minimum scale and alpha;
        // infinite scrolling is then switched off.
        CarouselLayoutManager.Builder builder = new CarouselLayoutManager.Builder(mActivity,
                DensityUtils.dp2px(mActivity, 200));
        builder.setMinScale(.8f);
        builder.setMinAlpha(.8f);
        carouselManager = builder.build();
        carouselManager.setInfinite(false);
        // Results do not come back as return values; they arrive later through showCars or
        // showEmpty and through showCount.
        presenter.loadCarList();
        presenter.loadParkingCount((String) null);
        initListeners();
    }

    private void initListeners() {
        mTVAddCar.setOnClickListener(this);
        mIVMonth.setOnClickListener(this);
        mIVTemporary.setOnClickListener(this);
        mConstraintAddCar.setOnClickListener(this);
        mIVMenu.setOnClickListener(this);
        // Tabs drive the carousel in one direction: selecting a tab smooth-scrolls the
        // RecyclerView, and that scroll in turn updates currentPosition through the scroll
        // listener below.
        mSlidingCar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.e("recycler", "currentPosition=" + position);
                mRecyclerCarPage.smoothScrollToPosition(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mRecyclerCarPage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The position comes from the layout manager rather than from dx. For example,
                // after tapping tab 2 the scroll callbacks settle with currentPosition at 2.
                currentPosition = carouselManager.getCurrentPosition();
                Log.e("recycler", "currentPosition=" + currentPosition + "dx=" + dx + "dy=" + dy);
                updatePage(currentPosition);
            }
        });
        mFLBack.setOnClickListener(v -> finish());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {
        toast(message);
    }

    /**
     * Both menu items send their clicks back to this activity's onClick, which starts the chosen
     * screen and then dismisses the popup.
     */
    private void showMenuPopup() {
        LinearLayout linearLayout = new LinearLayout(mActivity);
        // Inflating with a root attaches the layout to linearLayout and returns that root, so
        // contentView is the wrapper and the items are looked up inside it.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_parking_menu, linearLayout);
        LinearLayout mLLManage = contentView.findViewById(R.id.mLLManage);
        LinearLayout mLLRule = contentView.findViewById(R.id.mLLRule);
        mLLManage.setOnClickListener(this);
        mLLRule.setOnClickListener(this);
        menuPopup = new PopupWindow(mActivity);
        menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setContentView(contentView);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        menuPopup.setOutsideTouchable(true);
        menuPopup.setTouchable(true);
        // Anchored below the menu icon and shifted 100 dp left and 30 dp up.
        menuPopup.showAsDropDown(mIVMenu, -DensityUtils.dp2px(mActivity, 100), -DensityUtils.dp2px(mActivity, 30));
    }

    /**
     * Runs on each AddCarEvent, such as the one ParkingPayResultActivity posts when it is closed
     * with back, and reloads the cars. The presenter check covers an event that arrives after
     * register in onCreate but before initData has created the presenter.
     */
    @Subscribe
    public void getCarList(AddCarEvent event) {
        if (event != null && presenter != null) {
            presenter.loadCarList();
        }
    }

    /**
     * Called while the car pages scroll; nothing is updated yet.
     *
     * @param position The current page position
     */
    private void updatePage(int position) {
    }

    @Override
    public Resources getResources() {
        // Runs ScreenAdapter.adapt with 750 on every lookup, so each resource access from this
        // activity goes through that call.
        Resources resources = super.getResources();
        ScreenAdapter.adapt(resources, 750);
        return resources;
    }

    @Override
    public void showCarTime(Car car, TimeInterval timeInterval) {
        // Type 9 selects the renewal layout in ParkingPayCostActivity, which reads back the car
        // and time interval passed here.
        ParkingPayCostActivity.start(mActivity, 9, car, timeInterval);
    }

    @Override
    public void showCars(List<Car> cars) {
        // The list is kept so the month button can index it with currentPosition. carNumbers is
        // filled in the same order, so tab titles line up with adapter positions.
        carList = cars;
        carNumbers = new String[cars.size()];
        for (int i = 0; i < cars.size(); i++) {
            carNumbers[i] = cars.get(i).getNo();
        }
        mRecyclerCarPage.setLayoutManager(carouselManager);
        carNoAdapter = new CarNoAdapter(mActivity, cars);
        mRecyclerCarPage.setAdapter(carNoAdapter);
        snapHelper.attachToRecyclerView(mRecyclerCarPage);
        // The tab strip is bound last. It receives the RecyclerView, carouselManager and the plate
        // array together, so its tabs follow the same positions as the carousel.
        mSlidingCar.setRecycler(mRecyclerCarPage, carouselManager, carNumbers);
        if (carNoAdapter != null) {
            carNoAdapter.setListener(car -> {

            });
        }

    }

    /**
     * Shows one placeholder car so the carousel is not blank; carList is cleared, so the month
     * button renews no removed car.
     */
    @Override
    public void showEmpty() {
        carList = null;
        mRecyclerCarPage.setLayoutManager(carouselManager);
        List<Car> cars = new ArrayList<>();
        Car car = new Car();
        car.setNo("暂无车辆");
        cars.add(car);
        carNoAdapter = new CarNoAdapter(mActivity, cars);
        mRecyclerCarPage.setAdapter(carNoAdapter);
        // Tabs are cleared rather than rebuilt, so the single placeholder card has no tab.
        mSlidingCar.clearTabs();
        mIVMonth.setImageResource(R.mipmap.parking_month_unclicked);
    }

    @Override
    public void showCount(int count) {
        mSplitCar.setText(String.valueOf(count));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIVMonth:
                //跳转到充值月卡页面
                if (carList != null && carList.size() > currentPosition) {
                    // Runs only when carList has an entry at currentPosition. For example, with 2
                    // cars and currentPosition 2 the tap is ignored. The presenter's answer
                    // arrives in showCarTime.
                    presenter.loadStartTime(carList.get(currentPosition));
                }
                break;
            // Temporary parking opens AddAndTemporaryActivity in its plate-only mode.
            case R.id.mIVTemporary:
                //跳转到临停页面
                AddAndTemporaryActivity.start(mActivity, AddAndTemporaryActivity.TYPE_ADD_PLATE_ONLY);
                break;
            // Both add-car views share this case and open AddAndTemporaryActivity in the fixed
            // mode with no preset plate number.
            case R.id.mConstraintAddCar:
            case R.id.mTVAddCar:
                //跳转到添加车辆页面
                AddAndTemporaryActivity.startWithCarNum(mActivity, AddAndTemporaryActivity.TYPE_ADD_FIXED, null);
                break;
            case R.id.mIVMenu:
                //点击了菜单按钮
                showMenuPopup();
                break;
            // Each menu item dismisses the popup after starting its screen, so the popup is not
            // still showing on return.
            case R.id.mLLManage:
                //车辆管理
                CarManagerActivity.start(mActivity);
                if (menuPopup != null) {
                    menuPopup.dismiss();
                }
                break;
            case R.id.mLLRule:
                ParkingRuleActivity.start(mActivity);
                if (menuPopup != null) {
                    menuPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
