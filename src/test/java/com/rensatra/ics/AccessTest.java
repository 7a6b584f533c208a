/*
 * Robolectric tests that drive the app's access screens through their views, then check both what
 * the screens show and what reached the server, read back from the AccessApi area of AppHost's
 * store. Most tests sign in the seeded resident, tap an item of the home grid and follow the
 * activity that tap started. Helper methods share those steps and the lookups of door pages and
 * camera rows. Waits go through AppHost.waitFor with AppHost.TIMEOUT for views and records that
 * appear only after a request.
 */
package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.AccessApi;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.VisitorAuthorizationActivity;
import com.rensatra.ics.ui.activity.VisitorTwoDCActivity;
import com.rensatra.ics.ui.activity.opendoor.OpenDoorActivity;
import com.rensatra.ics.ui.activity.videoList.LiveActivity;
import com.rensatra.ics.ui.activity.videoList.VideoListActivity;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.viewpager.NestViewPager;

/** Visitors' passes (job 6), the door (job 5) and surveillance video (job 18). */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {

    /**
     * Runs before each test; counts asserted below, such as exactly one visitor after one pass,
     * rely on each test starting from empty records.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.reset();
    }

    private static AccessApi access() {
        return AppHost.server().store().area(AccessApi.class);
    }

    /** Signs the seeded resident in and taps the home grid's item with that name; the screen it opens. */
    static Activity fromHome(String item, Class<? extends Activity> screen) throws Exception {
        Activity main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        tapHomeItem(main, item);
        Activity opened = AppHost.follow(main);
        // Compares the exact class, so an opened screen of a subclass would fail here.
        assertEquals(screen, opened.getClass());
        return opened;
    }

    /** Taps the item with that name in the main screen's home grid. */
    static void tapHomeItem(Activity main, String item) throws Exception {
        // Waits until the grid has bound a view with that text, then climbs from that text view to
        // the row that is the RecyclerView's direct child and clicks the row.
        AppHost.waitFor(() -> AppHost.withText(main.findViewById(R.id.mRecyclerView), item) != null, AppHost.TIMEOUT);
        View cell = AppHost.withText(main.findViewById(R.id.mRecyclerView), item);
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        // a user's taps lie more than ClickUtils' 500 ms apart; Robolectric's clock stands still
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        cell.performClick();
        // The second advance spaces this tap from the next one the same test makes.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
    }

    /** The text of the latest toast (the app's ToastUtils shows its text in a custom view). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the custom view's toast_text first and returns null when that view has no such
        // TextView; the plain toast text is used only for a toast without a custom view.
        if (toast != null && toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.toast_text);
            return text == null ? null : text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visitor screen once the stand-in's doors (and the resident's homes) have arrived. */
    private static Activity visitorScreen() throws Exception {
        Activity screen = fromHome("访客通行", VisitorAuthorizationActivity.class);
        assertTrue(screen instanceof VisitorAuthorizationActivity);
        // The address showing means the screen's data has loaded, so the form can be filled.
        AppHost.waitFor(() -> AppHost.visibleTexts(screen).contains("1栋1单元101"), AppHost.TIMEOUT);
        return screen;
    }

    @Test
    public void visitorGetsThePassTheServerMade() throws Exception {
        Activity screen = visitorScreen();
        ((EtKeyValueView) screen.findViewById(R.id.siv_visitor)).getEditText().setText("王五");
        // Choosing driving is what makes the stored record's car flag true, as checked below.
        screen.findViewById(R.id.tbtn_driving_visit).performClick(); // 驾车来访
        screen.findViewById(R.id.btn_generate_a_pass).performClick();

        Activity pass = AppHost.follow(screen);
        assertTrue(pass instanceof VisitorTwoDCActivity);
        assertEquals(1, access().visitors().size());
        AccessApi.Visitor visitor = access().visitors().get(0);
        assertEquals("王五", visitor.visitor);
        assertTrue(visitor.car);
        String url = pass.getIntent().getStringExtra("url");
        // The URL must start with the server's base URL, the pass path and the record's own code,
        // so the pass shown is the one the server made; startsWith allows further parameters after
        // the code.
        assertTrue(url, url.startsWith(AppHost.server().baseUrl() + "/app/visitor/pass?code=" + visitor.code));
        assertEquals(url, shadowOf((WebView) pass.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("访客地址：1栋1单元101", ((TextView) pass.findViewById(R.id.tv_address)).getText().toString());

        // the pass lasts an hour: one given at 23:05 ends at 00:05
        java.util.Calendar late = java.util.Calendar.getInstance();
        // Calendar months count from zero, so 0 here is January.
        late.set(2026, 0, 5, 23, 5);
        // Started directly with the arrive-time and valid-time extras, without the server, to
        // check the end time on its own.
        Activity night = AppHost.start(new android.content.Intent(pass, VisitorTwoDCActivity.class)
                .putExtra("arriveTime", "2026-01-05 23:05").putExtra("validTime", late.getTimeInMillis()));
        assertEquals("有效期：2026-01-05 23:05-00:05", ((TextView) night.findViewById(R.id.tv_term_of_valid)).getText().toString());
    }

    @Test
    public void visitorWithoutNameIsRefused() throws Exception {
        Activity screen = visitorScreen();
        screen.findViewById(R.id.btn_generate_a_pass).performClick();
        // Lets the queued work run so the toast exists before it is read.
        AppHost.idle();

        assertEquals(screen.getString(R.string.information_Incomplete), lastToast());
        assertTrue(access().visitors().isEmpty());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /** Clicks the switch of the door page at that position, answers "是" to the question; the page. */
    private static View openDoor(Activity screen, int page) throws Exception {
        NestViewPager pager = screen.findViewById(R.id.nvp_fragment_access_access);
        // Waits until the pager holds more pages than the index asked for; setCurrentItem without
        // smooth scrolling then jumps straight there.
        AppHost.waitFor(() -> pager.getAdapter().getCount() > page, AppHost.TIMEOUT);
        pager.setCurrentItem(page, false);
        AppHost.idle();
        View card = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The pager keeps neighbouring pages as children too; the current page is the child
            // whose left edge equals the pager's scroll offset, with the first child as fallback.
            if (child.getLeft() == pager.getScrollX()) {
                card = child;
            }
        }
        card.findViewById(R.id.btn_fragment_access_switch).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        // The switch asks for confirmation in a dialog, which the test answers with its "是"
        // button.
        AppHost.withText(ask.getWindow().getDecorView(), "是").performClick();
        return card;
    }

    @Test
    public void doorOpensAndTheStandInRecordsIt() throws Exception {
        Activity screen = fromHome("开门", OpenDoorActivity.class);
        assertTrue(screen instanceof OpenDoorActivity);

        View card = openDoor(screen, 0);

        // Waits for the record before get(0) reads it, then waits separately for the success
        // toast, since the two may appear at different moments.
        AppHost.waitFor(() -> !access().openings().isEmpty(), AppHost.TIMEOUT);
        AppHost.waitFor(() -> "开门成功".equals(lastToast()), AppHost.TIMEOUT);
        AccessApi.Opening opening = access().openings().get(0);
        assertEquals("0/0/68", opening.channel);
        // The opening is credited to the signed-in seeded user, id 1, and the card shows the first
        // door's remark.
        assertEquals(Long.valueOf(1), opening.userId);
        assertEquals("东门", ((TextView) card.findViewById(R.id.tv_remark)).getText().toString());
    }

    @Test
    public void doorWithoutChannelIsRefusedByTheServer() throws Exception {
        Activity screen = fromHome("开门", OpenDoorActivity.class);

        // Index 2 is the third door page, the one the test name describes as having no channel;
        // nothing is recorded and the failure toast appears.
        openDoor(screen, 2);

        AppHost.waitFor(() -> "开门失败".equals(lastToast()), AppHost.TIMEOUT);
        assertTrue(access().openings().isEmpty());
    }

    /**
     * Job 18: 视频监控 lists the estate's cameras from the stand-in, and a camera that may be watched
     * now opens its live screen for that camera.
     */
    @Test
    public void videoListShowsTheCamerasAndOpensALiveOne() throws Exception {
        Activity list = tapEastGate();
        RecyclerView rows = list.findViewById(R.id.mRecyclerVideo);
        assertNotNull(AppHost.withText(rows, "儿童乐园"));
        assertNotNull(AppHost.withText(rows, "地下车库"));
        // tapEastGate already tapped the row, so follow returns the live screen it started; the
        // HIKCAMERA extra must carry that camera's id.
        Activity live = AppHost.follow(list);
        assertEquals(LiveActivity.class, live.getClass());
        assertEquals("a1f3c0de0001", live.getIntent().getStringExtra("HIKCAMERA"));
    }

    /** A camera the list refuses now (地下车库), found by the video search, doesn't open its live screen either. */
    @Test
    public void refusedCameraFoundBySearchDoesNotOpen() throws Exception {
        Activity list = fromHome("视频监控", VideoListActivity.class);
        list.findViewById(R.id.mTvSearch).performClick();
        Activity search = AppHost.follow(list);
        ((EditText) search.findViewById(R.id.search_key)).setText("地下车库");
        search.findViewById(R.id.search_button).performClick();
        Activity found = AppHost.follow(search);
        ListView results = found.findViewById(R.id.lv_search_result);
        // The search must return exactly one result for the key before the first row is clicked.
        AppHost.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1, AppHost.TIMEOUT);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        AppHost.idle();
        // peekNextStartedActivity leaves the queue untouched and returns null when nothing was
        // started.
        assertNull(shadowOf(found).peekNextStartedActivity());
    }

    /**
     * The live video's full-screen control turns the screen to landscape, where the
     * screen stays the same one, hides its title bar and lets the video fill the display.
     */
    @Test
    public void liveVideoGoesFullScreen() throws Exception {
        Activity list = tapEastGate();
        // The live screen is built from the queued intent with a controller instead of being
        // followed, so the test can push a configuration change to it.
        AppHost.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, AppHost.TIMEOUT);
        ActivityController<LiveActivity> controller =
                Robolectric.buildActivity(LiveActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        LiveActivity live = controller.get();
        View fullScreen = live.findViewById(R.id.iv_full_screen);
        // isShown also requires every ancestor to be visible.
        assertTrue(fullScreen.isShown());

        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        // Switches the resource qualifiers to landscape and delivers the change; the identity
        // check after it shows that the activity handled the change itself and was not recreated.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        AppHost.idle();

        assertTrue(live == controller.get());
        assertEquals(View.GONE, live.findViewById(R.id.title_bar).getVisibility());
        DisplayMetrics display = new DisplayMetrics();
        live.getWindowManager().getDefaultDisplay().getMetrics(display);
        // In landscape the play window's layout height must equal the display height in pixels.
        assertEquals(display.heightPixels, live.findViewById(R.id.play_window).getLayoutParams().height);
    }

    /** Opens the video list from Home and taps the 东门广场 camera's row; returns the list. */
    private static Activity tapEastGate() throws Exception {
        Activity list = fromHome("视频监控", VideoListActivity.class);
        RecyclerView rows = list.findViewById(R.id.mRecyclerVideo);
        // Waits for all three camera rows from the server's list.
        AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3, AppHost.TIMEOUT);
        // A fixed 1080 by 4000 layout gives the RecyclerView room to bind all three rows, so the
        // 东门广场 row can be found by its text.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        View gate = AppHost.withText(rows, "东门广场");
        // Climbs to the row's root, then clicks the mConstraintVideo view inside it.
        while (gate.getParent() != rows) {
            gate = (View) gate.getParent();
        }
        gate.findViewById(R.id.mConstraintVideo).performClick();
        return list;
    }
}
