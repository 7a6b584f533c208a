package com.rensatra.ics.netwok;

import android.content.Context;

import app.http.ui.PrettyProgressDialog;

/**
 * The "please wait" dialog shown while a request runs (one at a time, see PrettyProgressDialog).
 */
public class LoadingDialogUtils {

    private LoadingDialogUtils() {
    }

    /**
     * Every call goes to the one PrettyProgressDialog, so each show needs a matching dismiss.
     */
    public static void showLoading(Context context) {
        PrettyProgressDialog.showDialog(context);
    }

    /**
     * show and showProgressDialog are other names for showLoading; dismiss and
     * cancelProgressDialog are other names for dismissLoading.
     */
    public static void show(Context context) {
        showLoading(context);
    }

    public static void showProgressDialog(Context context) {
        showLoading(context);
    }

    public static void dismissLoading() {
        PrettyProgressDialog.close();
    }

    public static void dismiss() {
        dismissLoading();
    }

    public static void cancelProgressDialog() {
        dismissLoading();
    }
}
