package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.server.VenueApi;
import com.rensatra.ics.ui.activity.OperateResultActivity;
import com.rensatra.ics.ui.activity.placeSchedule.PlaceLocationActivity;
import com.rensatra.ics.ui.activity.placeSchedule.PlacePayActivity;
import com.rensatra.ics.ui.activity.placeSchedule.PlaceScheduleActivity2;
import com.rensatra.ics.ui.activity.placeSchedule.PlaceSelectActivity;
import com.rensatra.ics.ui.view.ScheduleView;

/**
 * Venue booking (job 17). The seeded estate 振华园区 has one venue, 振华印象体育馆, with
 * 1号场 and 2号场 at 30 an hour (slots 1-4 and 5-8 today); slot 5 (2号场 09:00 today) is already
 * booked. The wallet holds 128.50, PIN 123456.
 */
@RunWith(RobolectricTestRunner.class)
public class VenueTest {
    private static final String VENUE = "振华印象体育馆";

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
    }

    /** Two free slots of 8.60 are paid by wallet; the schedule then shows them sold and refuses them. */
    @Test
    public void freeSlotIsReservedAndPaidByWallet() throws Exception {
        // Both slots are priced at 8.60, so the cell reads ￥8.60 and the two together cost 17.20.
        venues().slot(1).price = 8.6;
        venues().slot(2).price = 8.6;
        Activity select = openVenues();
        Activity schedule = openSchedule(select);
        // The location screen is followed here so that its start is consumed; the later follow of
        // the schedule then returns the pay screen.
        schedule.findViewById(R.id.mTvRight).performClick();
        assertEquals(PlaceLocationActivity.class, AppHost.follow(schedule).getClass());

        // Cell (0, 0) is 1号场 at 09:00.
        assertEquals("￥8.60", cell(schedule, 0, 0).getText().toString());
        cell(schedule, 0, 0).performClick(); // 1号场 09:00, slot 1
        cell(schedule, 0, 1).performClick(); // 1号场 10:00, slot 2
        schedule.findViewById(R.id.mBtnSchedule).performClick();
        Activity pay = AppHost.follow(schedule);
        assertEquals(PlacePayActivity.class, pay.getClass());
        // The total is 2 × 8.60 = 17.20, and the price line shows the unit price of 8.60.
        assertEquals("￥17.20", ((com.rensatra.ics.ui.view.SettingItemView) pay.findViewById(R.id.mSIVSum)).getHint());
        assertEquals("￥8.60", ((com.rensatra.ics.ui.view.SettingItemView) pay.findViewById(R.id.mSIVPriceCount)).getHint());
        pay.findViewById(R.id.mBtnPay).performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        FeeTest.payByWallet(dialog, Store.SEED_PAY_PASSWORD);

        assertEquals(OperateResultActivity.class, AppHost.follow(pay).getClass());
        // 128.50 − 17.20 = 111.30 is left in the wallet.
        assertEquals(111.30, AppHost.server().store().findUser(Store.SEED_PHONE).balance, 0.001);
        // Both slots now record the booker id 1.
        assertEquals(Long.valueOf(1), venues().slot(1).bookedBy);
        assertEquals(Long.valueOf(1), venues().slot(2).bookedBy);

        // openSchedule idles a second first, so this tap on the same row is not dropped.
        Activity again = openSchedule(select);
        TextView taken = cell(again, 0, 0);
        assertEquals("已售", taken.getText().toString());
        taken.performClick();
        assertTrue(FeeTest.toasts().toString(), FeeTest.toasts().contains("该时间段已出售"));
    }

    /** A slot booked by someone else after the schedule was shown is refused at the check. */
    @Test
    public void slotTakenMeanwhileIsRefused() throws Exception {
        Activity schedule = openSchedule(openVenues());
        cell(schedule, 0, 1).performClick(); // 1号场 10:00, slot 2
        // The change is made in the store after the grid has loaded, so the schedule still shows
        // the slot as free and only the server's check refuses it.
        venues().slot(2).bookedBy = 2L; // the other resident books it meanwhile
        schedule.findViewById(R.id.mBtnSchedule).performClick();

        AppHost.waitFor(() -> FeeTest.toasts().contains("场地已被预定"), AppHost.TIMEOUT);
        // No pay screen is opened after the refusal.
        assertNull(shadowOf(schedule).peekNextStartedActivity());
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static VenueApi venues() {
        return AppHost.server().store().area(VenueApi.class);
    }

    /** Signs in and opens the home grid's 场馆预订, once its venues are in. */
    private static Activity openVenues() throws Exception {
        Activity home = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        AccessTest.tapHomeItem(home, "场馆预订");
        Activity select = AppHost.follow(home);
        Activity screen = select;
        assertEquals(PlaceSelectActivity.class, select.getClass());
        AppHost.waitFor(() -> AppHost.withText(screen.findViewById(R.id.mRecyclerManagerCar), VENUE) != null, AppHost.TIMEOUT);
        return select;
    }

    /** A second after the last tap (ClickUtils drops a tap within 500 ms), taps the venue's row and returns its schedule. */
    private static Activity openSchedule(Activity select) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View row = AppHost.withText(select.findViewById(R.id.mRecyclerManagerCar), VENUE);
        // The climb goes from the venue name up to the row that carries the click listener;
        // clicking the text alone would not reach it.
        while (row.getId() != R.id.mLLPlaceSelect) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity schedule = AppHost.follow(select);
        assertEquals(PlaceScheduleActivity2.class, schedule.getClass());
        return schedule;
    }

    /** The schedule's cell of a court (column) at a time (row). */
    private static TextView cell(Activity schedule, int court, int time) {
        ScheduleView grid = (ScheduleView) ((LinearLayout) schedule.findViewById(R.id.mLLSchedule)).getChildAt(0);
        // Child 0 of each court column is not a time cell, so time 0 is child 1.
        return (TextView) ((ViewGroup) grid.getChildAt(court)).getChildAt(time + 1);
    }
}
