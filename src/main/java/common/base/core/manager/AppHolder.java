package common.base.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rensatra.ics.ui.ICSApplication;
import com.rensatra.ics.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application context and the stack of open activities (the base activities add
 * themselves in onCreate and remove themselves in onDestroy), so that the app can be left or
 * sent back to the login screen from anywhere.
 */
public class AppHolder {

    /**
     * Created on first use inside the synchronized getInstance.
     */
    private static AppHolder instance;

    /**
     * Kept in opening order; the last entry is the current activity.
     */
    private final List<Activity> activities = new ArrayList<>();

    private AppHolder() {
    }

    public static synchronized AppHolder getInstance() {
        if (instance == null) {
            instance = new AppHolder();
        }
        return instance;
    }

    public Context getContext() {
        return ICSApplication.getAppContext();
    }

    public void addActivity(Activity activity) {
        // Duplicates are skipped so that one removeActivity removes an activity completely.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity opened last, or null. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes the activity opened last. */
    public void finishCurrentActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /** Finishes every open activity. */
    public void finishAllActivities() {
        // The loop runs over a copy, so activities that remove themselves from the list cannot
        // disturb it.
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            // Activities already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Leaves the app: every open activity is finished. */
    public void exitApp() {
        finishAllActivities();
    }

    /** Closes every open activity and opens the login screen. */
    public void exitToLogin() {
        finishAllActivities();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // NEW_TASK is required to start from the application context. CLEAR_TASK drops what the
        // task still holds, so Back does not lead behind the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
    }
}
