package com.rensatra.swiperefreshlistview.utils;

import android.content.Context;

/**
 * Remembers when the list was last refreshed (a display text such as "03-15 14:07").
 */
public class RefreshTimeUtils {

    private static final String PREFS = "swipe_refresh_list";
    private static final String KEY_TIME = "refreshTime";

    private RefreshTimeUtils() {
    }

    public static void setRefreshTime(Context context, String time) {
        // apply writes to disk in the background, but a get right after already sees the new
        // value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TIME, time).apply();
    }

    /** The last refresh time, or "" when there was none. */
    public static String getRefreshTime(Context context) {
        // The stored text is returned as it is, without parsing.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TIME, "");
    }
}
