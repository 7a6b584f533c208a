package com.rensatra.ics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.StandInServer;
import com.rensatra.ics.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for tests and the start command: runs the server stand-in, grants the
 * permissions the manifest asks for, starts the manifest's launcher and each activity that a screen
 * starts, and lets the main looper run while the app's background work finishes.
 */
public final class AppHost {
    public static final int PORT = 18080;
    /** How long a test waits for what a screen loads: room for a slow or busy machine. */
    public static final long TIMEOUT = 20000;
    private static StandInServer server;

    private AppHost() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start(PORT);
        }
        return server;
    }

    /** Stops the stand-in, as when the server can't be reached; the next server() starts a new one. */
    public static synchronized void stopServer() {
        server().stop();
        server = null;
    }

    public static void grantManifestPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** Starts the activity that the manifest declares as the launcher. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // a screen takes a moment to open: a tap on it is not a double tap of the one that opened it
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits (letting the main looper run) until the activity starts another one, and starts it. */
    public static Activity follow(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, TIMEOUT);
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Signs in through the app's own login screen (after the guide has been seen) and returns the
     * screen that login opens, i.e. the main screen for a user who has agreed to the terms.
     */
    public static Activity signIn(String phone, String password) throws Exception {
        resetClicks();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("KEY_FIRST_LAUNCH", false).apply();
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.activity_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_activity_login_password)).setText(password);
        login.findViewById(R.id.activity_login_submit_button).performClick();
        return follow(login);
    }

    /**
     * A fresh start of the app: no earlier tap (ClickUtils keeps the last one in a static, while
     * Robolectric's clock starts again with every test), and no PIN reported yet (the paying
     * screen's onPause clears PasswordInputDialog's static count, which Robolectric does not run
     * for a screen left behind).
     */
    public static void resetClicks() throws Exception {
        java.lang.reflect.Field last = com.rensatra.ics.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        new com.rensatra.ics.ui.view.PasswordInputDialog(RuntimeEnvironment.getApplication(), 0).reset();
    }

    /** Each test's start: the stand-in's seeded data, the manifest's permissions, no earlier tap. */
    public static void reset() throws Exception {
        server().store().reset();
        grantManifestPermissions();
        resetClicks();
    }

    /**
     * Does the DownloadManager's part for download id: fetches its URL into its destination and
     * tells the app it is complete (failed when the server does not answer 200).
     */
    public static void completeDownload(long id) throws Exception {
        idle();
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        HttpURLConnection c = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        request.setStatus(DownloadManager.STATUS_FAILED);
        if (c.getResponseCode() == 200) {
            try (InputStream in = c.getInputStream()) {
                Files.copy(in, new File(request.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
    }

    /** The first TextView under v (v included) that shows exactly that text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The texts a user sees on the screen: every TextView within the window (buttons and fields included). */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
