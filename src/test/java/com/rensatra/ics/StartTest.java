/*
 * Robolectric tests of the app's start: each test launches the launcher activity through AppHost,
 * then checks which activity comes next, or which dialog shows, for a given server state and
 * stored first-launch flag. setUp resets the server's store before every test, so a served version
 * set by one test never reaches another. The last test checks the app's JSON parsers directly and
 * needs no launch.
 */
package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.GuidancePageActivity;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.SplashActivity;
import com.rensatra.ics.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: the launcher checks for an update, then opens the guide once, and login after that. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        // The reset comes first, so the served version and data go back to the store's starting
        // state before the app asks for anything.
        AppHost.server().store().reset();
        AppHost.grantManifestPermissions();
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageOpensLogin() throws Exception {
        // The first-launch flag is not set here, so the launcher must go on to the guide.
        Activity guide = AppHost.follow(AppHost.launch());
        assertTrue(guide instanceof GuidancePageActivity);

        ViewPager pager = guide.findViewById(R.id.viewPager);
        int last = pager.getAdapter().getCount() - 1;
        // Passing false jumps to the last page without smooth scrolling. The idle that follows
        // lets the pager lay out and attach that page before its button is searched for.
        pager.setCurrentItem(last, false);
        AppHost.idle();
        Button sure = null;
        // The pager also keeps neighbouring pages as children, so only a btn_sure that is shown
        // counts. If none is shown, sure stays null and the click below fails the test with a
        // NullPointerException.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Button b = pager.getChildAt(i).findViewById(R.id.btn_sure);
            if (b != null && b.isShown()) {
                sure = b;
            }
        }
        sure.performClick();
        assertTrue(AppHost.follow(guide) instanceof LoginActivity);
    }

    @Test
    public void laterLaunchWithoutSessionAndNoNewVersionOpensLogin() throws Exception {
        notFirstLaunch();
        Activity next = AppHost.follow(AppHost.launch());
        // No dialog at all means the version check raised no update prompt before moving on.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(next instanceof LoginActivity);
    }

    @Test
    public void newerVersionShowsTheUpdatePromptAndStays() throws Exception {
        notFirstLaunch();
        // A served version of 2 counts as newer than the installed one, since this test expects
        // the prompt.
        AppHost.server().store().setServedVersion(2);
        Activity splash = AppHost.launch();
        // The prompt appears only once the version reply arrives, so the test polls for a dialog
        // for up to AppHost.TIMEOUT instead of checking at once.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null, AppHost.TIMEOUT);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Waiting and then idling gives any delayed move to the next screen time to start. None
        // may start while the prompt is up.
        Thread.sleep(700);
        AppHost.idle();
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void updateDownloadReachesTheInstaller() throws Exception {
        notFirstLaunch();
        AppHost.server().store().setServedVersion(2);
        Activity splash = AppHost.launch();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null, AppHost.TIMEOUT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the download completes, the next started intent must carry the standard Android
        // package-archive MIME type, so it is an install request for the downloaded file.
        AppHost.completeDownload(0);
        assertEquals("application/vnd.android.package-archive", shadowOf(splash).getNextStartedActivity().getType());
    }

    @Test
    public void aPermissionAnswerReachingARebuiltSplashLeavesItOpen() throws Exception {
        notFirstLaunch();
        Application app = RuntimeEnvironment.getApplication();
        // With the camera denied, the splash screen shows its own dialog before asking the system.
        shadowOf(app).denyPermissions("android.permission.CAMERA");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        AppHost.idle();
        AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        String[] asked = shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.CAMERA", asked[0]);

        // the screen is rebuilt (a rotation) while the system's prompt is up, and the answer reaches the new one
        splash.recreate();
        AppHost.idle();
        // The answer goes straight to the rebuilt instance, with the permissions the old instance
        // asked for. The rebuilt screen must neither finish nor lose its dialog.
        splash.get().onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        AppHost.idle();
        assertFalse(splash.get().isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A reply with nothing in it, or with no code, reads as no answer in each of the app's parsers. */
    @Test
    public void anEmptyReplyOrOneWithoutACodeReadsAsNoAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        // There are two replies: the empty string, and an object with a message but no code field.
        for (String reply : new String[]{"", "{\"message\":\"x\"}"}) {
            assertNull(reply, JsonUtils.parseNormalJson(app, reply, Object.class));
            assertNull(reply, JsonUtils.parseNormalJsonQuiet(app, reply, Object.class, true));
            assertNull(reply, JsonUtils.parseSimpleJson(app, reply));
            assertNull(reply, JsonUtils.parseSimpleJsonQuiet(app, reply));
            assertNull(reply, JsonUtils.parseListJson(app, reply, Object.class, true));
        }
    }

    private static void notFirstLaunch() {
        // Storing the flag as false makes the launcher skip the guide.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("KEY_FIRST_LAUNCH", false).apply();
    }
}
