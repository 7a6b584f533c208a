package com.rensatra.ics.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensatra.ics.ui.ICSApplication;

import java.util.UUID;

/**
 * The client key identifies this installation to the server ("clientKey" header and parameter):
 * a random id made on first use and kept in the app's preferences.
 */
public class AppKeys {

    private static final String PREFS = "app_keys";
    private static final String KEY_CLIENT = "clientKey";

    private static String clientKey;

    private AppKeys() {
    }

    public static synchronized String getClientKey() {
        // Read from preferences once, then kept in memory for the process.
        if (clientKey == null) {
            SharedPreferences prefs = ICSApplication.getAppContext()
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            clientKey = prefs.getString(KEY_CLIENT, null);
            if (clientKey == null) {
                // This gives 32 hex characters with no hyphens.
                clientKey = UUID.randomUUID().toString().replace("-", "");
                // apply writes in the background. The key lasts until app data is cleared, after
                // which the server sees a new installation.
                prefs.edit().putString(KEY_CLIENT, clientKey).apply();
            }
        }
        return clientKey;
    }
}
