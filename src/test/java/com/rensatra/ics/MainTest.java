/*
 * Checks the main screen after a sign-in against the store that the tests share: the Home grid's
 * names for estate 1, a switch to the second estate through SelectorMessageTypeActivity, the toast
 * for a grid path the app does not open, the Me tab's name, phone and wallet, and a return to
 * LoginActivity once the server closes the session. Tests edit seeded store entries directly,
 * before or during a screen, then poll the views. texts flattens a view tree into its non-empty
 * texts, and me switches to tab 1.
 */
package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.SelectorMessageTypeActivity;
import com.rensatra.ics.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The main screen (job 4 and 26): the Home grid, switching the estate, the Me tab, an ended session. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Reset before each test, so direct edits such as renamed grid items or changed paths do not
     * leak into later tests.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = AppHost.server().store();
        store.reset();
        AppHost.grantManifestPermissions();
    }

    @Test
    public void homeShowsTheEstatesGrid() throws Exception {
        Activity main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        List<String> names = new ArrayList<>();
        // Expected names in the store's order; texts(grid) must equal this list exactly, so a
        // missing, extra or reordered tile fails the wait.
        for (Store.OperateItem o : store.operateItems(1L)) {
            names.add(o.name);
        }
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        AppHost.waitFor(() -> texts(grid).equals(names), AppHost.TIMEOUT);
        assertEquals("振华园区", ((TextView) main.findViewById(R.id.mTvSiteName)).getText().toString());
    }

    @Test
    public void switchingTheEstateReloadsHome() throws Exception {
        Activity main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        AppHost.waitFor(() -> texts(grid).contains("开门"), AppHost.TIMEOUT);
        // Renaming estate 2's first item makes the reload provable, because 青禾开门 can only appear
        // if home fetched the second estate's items.
        store.operateItems(2L).get(0).name = "青禾开门";

        main.findViewById(R.id.mTvSiteName).performClick();
        // Robolectric records a startActivityForResult instead of running it, so the picker is
        // started from the recorded intent, and its result is handed back by hand below.
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null, AppHost.TIMEOUT);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity picker = AppHost.start(request);
        assertTrue(picker instanceof SelectorMessageTypeActivity);
        ListView sites = picker.findViewById(R.id.lv_activity_message_type);
        AppHost.waitFor(() -> sites.getAdapter().getCount() == 2, AppHost.TIMEOUT);
        // Builds row 1 from the adapter rather than searching the list's on-screen children.
        View row = sites.getAdapter().getView(1, null, sites);
        assertEquals("青禾小区", ((TextView) row.findViewById(R.id.tv_message_type_title)).getText().toString());
        row.findViewById(R.id.cb_message_type_check).performClick();
        clickText(picker, picker.getString(R.string.confirm));
        assertTrue(picker.isFinishing());
        // Delivers the picker's own result code and data to main, as the system would on return.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        AppHost.waitFor(() -> texts(grid).contains("青禾开门"), AppHost.TIMEOUT);
        assertEquals("青禾小区", ((TextView) main.findViewById(R.id.mTvSiteName)).getText().toString());
    }

    @Test
    public void unknownGridItemIsNotOpenYet() throws Exception {
        // Points the 开门 tile at a path the app has no screen for, so tapping it must toast and
        // start nothing.
        store.operateItems(1L).get(0).androidPath = "neighbourHelp";
        Activity main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        AccessTest.tapHomeItem(main, "开门");
        AppHost.idle();
        assertEquals("该模块暂未开放", AccessTest.lastToast());
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void meShowsTheNameAndTheWallet() throws Exception {
        Activity me = me(AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD));
        TextView money = me.findViewById(R.id.mTVMoney);
        // The wallet is shown with two decimals, 128.50, once the Me data has loaded.
        AppHost.waitFor(() -> "128.50".contentEquals(money.getText()), AppHost.TIMEOUT);
        assertEquals("张三", ((TextView) me.findViewById(R.id.mTVNickName)).getText().toString());
        assertEquals(Store.SEED_PHONE, ((TextView) me.findViewById(R.id.mTVPhone)).getText().toString());
    }

    @Test
    public void anEndedSessionReturnsToLogin() throws Exception {
        Activity main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        // Closes the session on the server after sign-in; the Me tab's load then runs with a token
        // the server no longer accepts.
        store.closeSessions(store.findUser(Store.SEED_PHONE));
        me(main);
        // LoginActivity is started from the application context, so the application's shadow is
        // checked, not main's.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, AppHost.TIMEOUT);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the Me tab of the main screen; returns the main screen, now showing Me. */
    static Activity me(Activity main) {
        assertTrue(main instanceof MainActivity);
        FragmentTabHost tabs = main.findViewById(R.id.mTabHost);
        // Tab 1 of the widget is Me; the assertion below checks that the host really switched.
        tabs.getTabWidget().getChildAt(1).performClick();
        AppHost.idle();
        assertEquals(1, tabs.getCurrentTab());
        return main;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Collects depth-first in pre-order, for example a group holding TextViews "A", "" and "B"
        // gives [A, B].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void clickText(Activity activity, String text) {
        View v = AppHost.withText(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text, v != null);
        v.performClick();
        // Runs the work posted by the click before the caller checks its effect.
        AppHost.idle();
    }

}
