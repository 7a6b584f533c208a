package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parkingwang.keyboard.view.KeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.ParkingApi;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.parking.AddAndTemporaryActivity;
import com.rensatra.ics.ui.activity.parking.CarManagerActivity;
import com.rensatra.ics.ui.activity.parking.ParkingActivity;
import com.rensatra.ics.ui.activity.parking.ParkingPayCostActivity;
import com.rensatra.ics.ui.activity.parking.ParkingPayResultActivity;
import com.rensatra.ics.ui.activity.parking.ParkingRuleActivity;

/**
 * Parking: cars, the temporary parking fee and the monthly card (job 7); managing cars
 * (job 8). Seeded: the resident's 粤B12345 holds a monthly card at 100 a month; 粤B67890 has been
 * parked for 3h10m without a card (fee 20.00); the wallet holds 128.50, PIN 123456.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from the seeded cars, parking record and wallet in the class comment,
        // so that state is reset before each one.
        AppHost.reset();
    }

    /** Job 7: a malformed plate is refused; a car added with the plate keyboard joins the carousel and the car manager. */
    @Test
    public void addedCarShowsInCarouselAndCarManager() throws Exception {
        Activity parking = parkingScreen();
        parking.findViewById(R.id.mTVAddCar).performClick();
        Activity add = AppHost.follow(parking);
        assertEquals(AddAndTemporaryActivity.class, add.getClass());

        // 粤B1 is too short to be a plate, so the add must be refused before anything reaches the
        // car list.
        typePlate(add, "粤B1");
        add.findViewById(R.id.mBtnSure).performClick();
        AppHost.waitFor(() -> dialogTexts().contains("车牌号格式不正确"), AppHost.TIMEOUT);
        assertTrue(dialogTexts().contains("添加失败"));
        // Only the seeded 粤B12345 remains; the refused plate added no car.
        assertEquals(1, cars().size());

        // The keyboard keeps the refused characters, so these four keys complete the plate to
        // 粤B1A888.
        typePlate(add, "A888");
        add.findViewById(R.id.mBtnSure).performClick();
        AppHost.waitFor(add::isFinishing, AppHost.TIMEOUT);
        // The new car is appended after the seeded one, at index 1.
        assertEquals("粤B1A888", cars().get(1).no);
        RecyclerView carousel = parking.findViewById(R.id.mRecyclerCarPage);
        // Parking's carousel reloads on its own: the seeded car plus the new one make 2.
        AppHost.waitFor(() -> carousel.getAdapter().getItemCount() == 2, AppHost.TIMEOUT);

        parking.findViewById(R.id.mIVMenu).performClick();
        // Parking's menu is a popup window, found through the application rather than through the
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.mLLManage).performClick();
        Activity manager = AppHost.follow(parking);
        assertEquals(CarManagerActivity.class, manager.getClass());
        AppHost.waitFor(() -> AppHost.visibleTexts(manager).contains("粤B1A888"), AppHost.TIMEOUT);
        assertTrue(AppHost.visibleTexts(manager).contains("粤B12345"));
    }

    /** Job 7: the temporary car's fee is looked up by its plate and paid from the wallet; the result shows it. */
    @Test
    public void temporaryFeeIsPaidFromTheWallet() throws Exception {
        Activity cost = temporaryFee("粤B67890");
        assertEquals(ParkingPayCostActivity.class, cost.getClass());
        // The fee shows with two decimals here, while the result screen below shows 20.0.
        AppHost.waitFor(() -> AppHost.visibleTexts(cost).contains("20.00"), AppHost.TIMEOUT);

        payByWallet(cost, Store.SEED_PAY_PASSWORD);

        Activity result = AppHost.follow(cost);
        assertEquals(ParkingPayResultActivity.class, result.getClass());
        List<String> texts = AppHost.visibleTexts(result);
        assertTrue(texts.toString(), texts.contains("粤B67890") && texts.contains("20.0"));
        // 128.50 - 20.00 = 108.50 left in the wallet.
        assertEquals(108.50, AppHost.server().store().findUser(Store.SEED_PHONE).balance, 0.001);
        // The seeded parked car is the first record, and paying the fee marks it paid.
        assertTrue(parking().parked().get(0).paid);
    }

    /** A wrong PIN is told and the box cleared, without leaving the pay screen; the right PIN then pays. */
    @Test
    public void temporaryFeeIsPaidAfterAWrongPin() throws Exception {
        Activity cost = temporaryFee("粤B67890");
        AppHost.waitFor(() -> AppHost.visibleTexts(cost).contains("20.00"), AppHost.TIMEOUT);
        Dialog dialog = payByWallet(cost, "654321");
        AppHost.waitFor(() -> FeeTest.toasts().contains("支付密码错误"), AppHost.TIMEOUT);

        // The same dialog stays open after the wrong PIN, so the right PIN is typed into it.
        FeeTest.typePin(dialog, Store.SEED_PAY_PASSWORD);
        assertEquals(ParkingPayResultActivity.class, AppHost.follow(cost).getClass());
        assertEquals(108.50, AppHost.server().store().findUser(Store.SEED_PHONE).balance, 0.001);
    }

    /** A plate with no parking record is refused by the server; its message is shown and nothing opens. */
    @Test
    public void temporaryFeeOfUnknownCarIsRefused() throws Exception {
        Activity add = temporaryFeeScreen();
        typePlate(add, "粤A00000");
        add.findViewById(R.id.mBtnSure).performClick();
        AppHost.waitFor(() -> FeeTest.toasts().contains("未查询到该车辆的停车记录"), AppHost.TIMEOUT);
        // A refused plate starts no screen.
        assertNull(shadowOf(add).peekNextStartedActivity());
    }

    /** Job 7: the monthly card is renewed for one month from the wallet; its due date moves on. */
    @Test
    public void monthlyCardIsRenewed() throws Exception {
        // Read before paying, so the due date can be compared once the renewal is done.
        String dueBefore = cars().get(0).carDueTime;
        Activity parking = parkingScreen();
        parking.findViewById(R.id.mIVMonth).performClick();
        Activity cost = AppHost.follow(parking);
        assertEquals(ParkingPayCostActivity.class, cost.getClass());

        cost.findViewById(R.id.mSIVRenewalTime).performClick();
        AppHost.idle();
        AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first option is the one-month renewal, priced at the card's 100 a month.
        months.getListView().performItemClick(null, 0, 0);
        AppHost.waitFor(() -> AppHost.visibleTexts(cost).contains("100.00"), AppHost.TIMEOUT);

        payByWallet(cost, Store.SEED_PAY_PASSWORD);

        Activity result = AppHost.follow(cost);
        assertEquals(ParkingPayResultActivity.class, result.getClass());
        assertTrue(AppHost.visibleTexts(result).contains("粤B12345"));
        // 128.50 - 100.00 = 28.50.
        assertEquals(28.50, AppHost.server().store().findUser(Store.SEED_PHONE).balance, 0.001);
        // The due times are compared as strings, so this relies on their text sorting in time
        // order.
        assertTrue(dueBefore + " -> " + cars().get(0).carDueTime, cars().get(0).carDueTime.compareTo(dueBefore) > 0);
    }

    /** Job 8: the car manager unbinds the car from its parking space, then deletes it; parking no longer offers it for renewal. */
    @Test
    public void carIsUnboundThenDeleted() throws Exception {
        Activity parking = parkingScreen();
        Activity manager = fromMenu(parking, R.id.mLLManage);
        assertEquals(CarManagerActivity.class, manager.getClass());
        RecyclerView list = manager.findViewById(R.id.mRecyclerManagerCar);
        AppHost.waitFor(() -> AppHost.visibleTexts(manager).contains("1幢1单元101室"), AppHost.TIMEOUT);

        // mBtnDelete unbinds the parking space; the car itself is deleted later through tv_delete.
        list.getChildAt(0).findViewById(R.id.mBtnDelete).performClick();
        confirm();
        AppHost.waitFor(() -> FeeTest.toasts().contains("解绑成功"), AppHost.TIMEOUT);
        assertNull(cars().get(0).parkinglotId);

        // the list reloads: the car no longer shows its parking space
        AppHost.waitFor(() -> !AppHost.visibleTexts(manager).contains("1幢1单元101室"), AppHost.TIMEOUT);
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        confirm();
        AppHost.waitFor(() -> FeeTest.toasts().contains("删除成功"), AppHost.TIMEOUT);
        // The seeded car was the only one, so after deleting it the list is empty and the no-data
        // view shows.
        assertTrue(cars().isEmpty());
        TextView empty = manager.findViewById(R.id.tv_common);
        AppHost.waitFor(() -> manager.findViewById(R.id.mRLNoData).getVisibility() == View.VISIBLE, AppHost.TIMEOUT);
        assertEquals("暂无车辆", empty.getText().toString());

        AppHost.waitFor(() -> AppHost.visibleTexts(parking).contains("暂无车辆"), AppHost.TIMEOUT);
        assertFalse(AppHost.visibleTexts(parking).contains("粤B12345"));
        // With no car left, the monthly card button must open nothing.
        parking.findViewById(R.id.mIVMonth).performClick();
        AppHost.idle();
        assertNull(shadowOf(parking).peekNextStartedActivity());
    }

    /** Job 7: parking's menu opens the rates of the estate's parking areas. */
    @Test
    public void menuShowsTheParkingRates() throws Exception {
        Activity rules = fromMenu(parkingScreen(), R.id.mLLRule);
        assertEquals(ParkingRuleActivity.class, rules.getClass());
        RecyclerView list = rules.findViewById(R.id.mRecyclerRule);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2, AppHost.TIMEOUT);
        // A RecyclerView makes its rows only during layout; a 4000 px tall layout makes both rows
        // exist so their texts can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> texts = AppHost.visibleTexts(rules);
        assertTrue(texts.toString(), texts.contains("振华园区地面停车场") && texts.contains("振华园区地下停车场"));
    }

    /** Parking with the resident's car draws its plate tabs, whose layout names no indicator drawable. */
    @Test
    public void parkingScreenDrawsItsCarTabs() throws Exception {
        View tabs = parkingScreen().findViewById(R.id.mSlidingCar);
        // No assertion: the test passes if drawing completes without throwing.
        tabs.draw(new Canvas(Bitmap.createBitmap(1080, 200, Bitmap.Config.ARGB_8888)));
    }

    // ---- helpers -----------------------------------------------------------------------------------

    /** Signs in and opens parking from the home grid's 停车服务, once its cars are in. */
    private static Activity parkingScreen() throws Exception {
        Activity parking = AccessTest.fromHome("停车服务", ParkingActivity.class);
        assertEquals(ParkingActivity.class, parking.getClass());
        RecyclerView carousel = parking.findViewById(R.id.mRecyclerCarPage);
        // The adapter is set only once the cars load; one item is the seeded car, and the other
        // tests count from it.
        AppHost.waitFor(() -> carousel.getAdapter() != null && carousel.getAdapter().getItemCount() == 1, AppHost.TIMEOUT);
        return parking;
    }

    /** Opens parking's menu and taps its item; the screen it opens. */
    private static Activity fromMenu(Activity parking, int item) throws Exception {
        parking.findViewById(R.id.mIVMenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(item).performClick();
        return AppHost.follow(parking);
    }

    /** The plate screen opened by parking's temporary-fee button. */
    private static Activity temporaryFeeScreen() throws Exception {
        Activity parking = parkingScreen();
        parking.findViewById(R.id.mIVTemporary).performClick();
        Activity add = AppHost.follow(parking);
        assertEquals(AddAndTemporaryActivity.class, add.getClass());
        return add;
    }

    /** Types the plate on the temporary-fee screen and looks its fee up; the pay screen. */
    private static Activity temporaryFee(String plate) throws Exception {
        Activity add = temporaryFeeScreen();
        typePlate(add, plate);
        add.findViewById(R.id.mBtnSure).performClick();
        return AppHost.follow(add);
    }

    /** Presses the plate keyboard's keys, one a character. */
    private static void typePlate(Activity screen, String plate) {
        for (char c : plate.toCharArray()) {
            KeyboardView keyboard = find(screen.getWindow().getDecorView(), KeyboardView.class);
            // Fails at once if no plate keyboard is showing on the screen.
            assertNotNull(keyboard);
            // Each key is found by its label, one character per key.
            AppHost.withText(keyboard, String.valueOf(c)).performClick();
        }
    }

    /** Pays on the pay screen by wallet with that PIN; the pay dialog. */
    private static Dialog payByWallet(Activity cost, String pin) throws InterruptedException {
        cost.findViewById(R.id.mBtnPay).performClick();
        // Let the pay dialog show before taking it as the latest dialog.
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        FeeTest.payByWallet(dialog, pin);
        return dialog;
    }

    /** Answers the latest question with 确定. */
    private static void confirm() {
        // Let the question dialog show before taking it as the latest dialog.
        AppHost.idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        AppHost.withText(ask.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * The texts of the latest dialog; empty when no dialog has been shown.
     */
    private static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        if (d != null) {
            texts(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    /**
     * Collects every TextView's text depth-first, a parent before its children.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * The first view of that type, depth-first, the root itself included; null when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The server's parking data, read directly to check what the screens did.
     */
    private static ParkingApi parking() {
        return AppHost.server().store().area(ParkingApi.class);
    }

    /**
     * The cars as the server holds them, in the order it keeps them.
     */
    private static List<ParkingApi.Car> cars() {
        return parking().cars(1L, 1L);
    }
}
