package com.rensatra.ics.utils;

import android.util.Log;

/**
 * Debug logging under the tag "ICS"; values are joined with ", ".
 */
public class LogUtils {

    private static final String TAG = "ICS";

    private LogUtils() {
    }

    public static void log(Object... values) {
        StringBuilder sb = new StringBuilder();
        // A null array logs an empty message; null elements show as "null".
        if (values != null) {
            for (Object value : values) {
                if (sb.length() > 0) sb.append(", ");
                sb.append(value);
            }
        }
        // Logs at debug level on every call.
        Log.d(TAG, sb.toString());
    }

    /** Same as log. */
    public static void print(Object... values) {
        log(values);
    }
}
