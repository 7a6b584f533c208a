package com.rensatra.ics.netwok;

import android.content.Context;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.common.NetworkUtils;

/**
 * Run when a request starts: tells the user when there is no network, and shows the wait dialog
 * until the request ends.
 */
public class NetworkChecker {

    private NetworkChecker() {
    }

    /** True when the network is up; otherwise the user is told to check it. */
    public static boolean check(Context context) {
        // Returns true at once when the network is up. The toast appears only when it is down.
        if (NetworkUtils.isNetworkAvailable(context)) {
            return true;
        }
        ToastUtils.getInstance().show(context, context.getString(R.string.network_check));
        return false;
    }

    /** Checks the network and shows the wait dialog. */
    public static void onRequestStart(Context context) {
        // The dialog is shown whatever check returns, so onRequestEnd must still be called to
        // close it.
        check(context);
        LoadingDialogUtils.showLoading(context);
    }

    /** Closes the wait dialog. */
    public static void onRequestEnd() {
        LoadingDialogUtils.dismissLoading();
    }
}
