/*
 * Runs a bottom-anchored plate-entry screen with three modes chosen by the "state" extra: showing
 * a given plate for temporary payment, adding a fixed car, or looking up a payment order by a
 * typed plate. onCreate binds the views, then initPresenter reads the extras, sets up the
 * keyboard, buttons and window size, and wires the listeners, in that order. Button taps make the
 * finish and sure buttons unclickable and hand the plate to AddAndTemporaryPresenter, which
 * answers through the TemporaryOrderView callbacks. A found order opens ParkingPayCostActivity, a
 * successful add shows a result dialog and posts AddCarEvent, and errors make the buttons
 * clickable again.
 */
package com.rensatra.ics.ui.activity.parking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.TemporaryOrderInfo;
import com.rensatra.ics.eventBus.AddCarEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.parking.order.TemporaryOrderView;
import com.rensatra.ics.ui.activity.parking.presenter.AddAndTemporaryPresenter;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.engine.KeyboardEntry;
import com.parkingwang.keyboard.view.OnKeyboardChangedListener;
import com.parkingwang.keyboard.view.InputView;

public class AddAndTemporaryActivity extends BaseActivity implements TemporaryOrderView{

    /**
     * The three mode values are compared with the state extra in initView and in the sure-button
     * listener, and callers pass them through start or startWithCarNum.
     */
    public static int TYPE_TEMPORARY = 1;    //临时车辆，直接缴费
    public static int TYPE_ADD_FIXED = 2;    //新增车辆为固定车辆
    public static int TYPE_ADD_PLATE_ONLY = 3;   //输入车牌后查询缴费订单

    @BindView(R.id.mInputView)
    InputView mInputView;
    @BindView(R.id.mTvDialogTitle)
    TextView mTvDialogTitle;
    @BindView(R.id.mBtnCancel)
    Button mBtnCancel;
    @BindView(R.id.mBtnSure)
    Button mBtnSure;
    @BindView(R.id.mBtnFinish)
    Button mBtnFinish;

    /**
     * Popup plate keyboard that initView attaches to mInputView; onDestroy sets it to null.
     */
    private PopupKeyboard keyboardHelper;

    private AddAndTemporaryPresenter presenter;
    /**
     * Mode read from the intent; it is -1 when the extra is absent, which matches no branch in
     * initView, so the buttons keep the visibility the layout gives them.
     */
    private int state;
    /**
     * Plate passed by startWithCarNum; it stays null when the extra is absent, and only the
     * temporary mode reads it.
     */
    private String carNum;
    /**
     * Most recent result dialog, kept so onDestroy can dismiss it.
     */
    private Dialog toastDialog;

    private void initPresenter() {
        // The extras are read before initView because initView branches on state and carNum, and
        // setListeners runs last because it needs the keyboard that initView creates.
        presenter = new AddAndTemporaryPresenter(this, this);
        readIntentExtras();
        initView();
        setListeners();
    }

    private void readIntentExtras() {
        state = getIntent().getIntExtra("state", -1);
        if (getIntent().hasExtra("carNum")){
            carNum = getIntent().getStringExtra("carNum");
        }
    }

    @Override
    protected void initView() {
        keyboardHelper = new PopupKeyboard(this);
        keyboardHelper.attach(mInputView, this);

        Button lockButton = mInputView.getLockButton();
        // The OK key stays visible so onConfirmKey can fire and close the keyboard.
        keyboardHelper.getKeyboardEngine().setHideOKKey(false);
        mInputView.selectFirstField();
        keyboardHelper.getController().bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(lockButton) {});

        // Temporary mode also needs a non-empty plate; without one the screen matches neither
        // branch. The lock button is disabled and the keyboard dismissed so the passed plate is
        // shown read-only, with only the finish button left.
        if (state == TYPE_TEMPORARY && !TextUtils.isEmpty(carNum)){
            lockButton.setEnabled(false);
            keyboardHelper.dismiss(this);
            mTvDialogTitle.setText("临时缴费车辆");
            // A seven-character plate passes 8 and any other length passes 0, so the eighth-cell
            // setting follows the plate length before updateNumber fills the cells.
            if (carNum.length() == 7){
                mInputView.setEighthCellVisibility(8);
            }else {
                mInputView.setEighthCellVisibility(0);
            }
            mInputView.updateNumber(carNum);
            mBtnCancel.setVisibility(View.GONE);
            mBtnSure.setVisibility(View.GONE);
            mBtnFinish.setVisibility(View.VISIBLE);
        }else if (state == TYPE_ADD_FIXED || state == TYPE_ADD_PLATE_ONLY){
            // Both input modes show the keyboard and the cancel and sure buttons; only the
            // plate-only mode changes the title.
            if (state == TYPE_ADD_PLATE_ONLY){
                mTvDialogTitle.setText("请输入车牌");
            }
            keyboardHelper.show(this);
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnSure.setVisibility(View.VISIBLE);
            mBtnFinish.setVisibility(View.GONE);
        }

        //设置布局
        getWindow().setGravity(Gravity.BOTTOM);
        // The window spans the full width and 65% of the display height, for example 1248 px on a
        // display 1920 px high.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = (int) (d.getHeight() * 0.65);
        getWindow().setAttributes(p);
    }

    private void setListeners(){
        keyboardHelper.getKeyboardView().addKeyboardChangedListener(new OnKeyboardChangedListener() {
            @Override
            public void onTextKey(String s) {

            }

            @Override
            public void onKeyboardChanged(KeyboardEntry entry) {

            }

            @Override
            public void onDeleteKey() {
                // Any delete key press moves the selection back to the first field.
                mInputView.selectField(0);
            }

            @Override
            public void onConfirmKey() {
                keyboardHelper.dismiss(AddAndTemporaryActivity.this);
            }
        });

        mBtnFinish.setOnClickListener(v -> {
            // The buttons stay unclickable until showError or showToast turns them back on, so a
            // second tap cannot start another request while one is pending.
            setButtonsClickable(false);
            // Finish sends the plate from the intent rather than the input view, since that plate
            // was shown read-only.
            presenter.loadTemporaryInfo(carNum, 11);
        });

        mBtnSure.setOnClickListener(v -> {
            setButtonsClickable(false);
            // In any other state the tap only makes the buttons unclickable.
            if (state == TYPE_ADD_FIXED){
                presenter.addCar(mInputView.getNumber());
            }else if (state == TYPE_ADD_PLATE_ONLY){
                presenter.loadTemporaryInfo(mInputView.getNumber(), 12);
            }
        });

        mBtnCancel.setOnClickListener(v -> finish());
    }

    /**
     * Starts the screen with only a mode, so carNum stays null; TYPE_TEMPORARY started this way
     * matches neither branch in initView.
     */
    public static void start(Context context, int state){
        context.startActivity(new Intent(context, AddAndTemporaryActivity.class).putExtra("state", state));
    }

    public static void startWithCarNum(Context context, int state, String carNum){
        context.startActivity(new Intent(context, AddAndTemporaryActivity.class)
                .putExtra("state", state)
                .putExtra("carNum", carNum));
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showOrder(TemporaryOrderInfo orderInfo, int type) {
        // A null order is ignored and the screen stays open; otherwise the order and its type go
        // to ParkingPayCostActivity and this screen closes.
        if (orderInfo == null) {
            return;
        }
        ParkingPayCostActivity.start(mContext, type, orderInfo);
        finish();
    }

    @Override
    public void onDataLoaded(Object orderInfo, boolean shouldForcePassed) {

    }

    @Override
    public void setRefreshing(boolean isShown) {
        // Either value of isShown only dismisses the loading dialog.
        dismissLoadingDialog();
    }

    @Override
    public void showError(String errorMessage) {
        // Turning the buttons back on lets the user retry after an error.
        setButtonsClickable(true);
        showMessage(errorMessage);
    }

    @Override
    public void hideLoading() {
        // On this screen hideLoading acts as the add-success path: it shows the success dialog
        // with the typed plate, posts AddCarEvent, then finishes.
        showResultDialog(mInputView.getNumber() + "添加成功，请联系物业确认车位信息，才能成为固定车位用户，进行月卡缴费",
                "添加成功",R.mipmap.pay_success_icon);
        org.greenrobot.eventbus.EventBus.getDefault().post(new AddCarEvent());
        finish();
    }

    @Override
    public void showToast(String message) {
        setButtonsClickable(true);
        // The message is shown in an add-failure dialog after the buttons are made clickable
        // again.
        showResultDialog(message, "添加失败", R.mipmap.icon_add_car_failure);
    }

    private void showResultDialog(String content, String title, int imageId) {
        // Builds a centred dialog from the toast_add_car layout, 80% of the display width, for
        // example 864 px on a display 1080 px wide.
        toastDialog = new Dialog(mContext, R.style.style_selector_dialog);
        View view = ResourceUtils.inflate(R.layout.toast_add_car);
        TextView textView = (TextView) view.findViewById(R.id.toast_text);
        TextView titleText = (TextView) view.findViewById(R.id.toast_title);
        ImageView iv = (ImageView) view.findViewById(R.id.toast_iv);
        iv.setImageResource(imageId);
        textView.setText(content);
        titleText.setText(title);
        toastDialog.setContentView(view);
        Window window = toastDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = toastDialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        toastDialog.show();
    }

    private void setButtonsClickable(boolean status){
        mBtnFinish.setClickable(status);
        mBtnSure.setClickable(status);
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
        setContentView(R.layout.view_dialog_add_car);
        // Views must be bound before initPresenter, since initView and setListeners use them.
        ButterKnife.bind(this);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any result dialog still held, then drops the view and keyboard references.
        if (toastDialog != null) {
            toastDialog.dismiss();
            toastDialog = null;
        }
        mInputView = null;
        keyboardHelper = null;
    }
}
