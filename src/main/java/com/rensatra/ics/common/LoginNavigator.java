package com.rensatra.ics.common;

import android.content.Context;
import android.content.Intent;

import com.rensatra.ics.ui.activity.LoginActivity;

import common.base.core.manager.AccountHelper;

/**
 * Used where a function needs an owner who is recognised at the current site.
 */
public class LoginNavigator {

    private LoginNavigator() {
    }

    /** Opens the login screen (跳转到登录页面), e.g. to log in with a recognised account. */
    public static void navigate(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Tells the user that the function needs a recognised account. */
    public static void showLoginPrompt(Context context) {
        // A null context is ignored.
        if (context != null) {
            AccountHelper.showRecognitionPrompt(context);
        }
    }
}
