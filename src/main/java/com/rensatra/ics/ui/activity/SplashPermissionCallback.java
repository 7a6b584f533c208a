/*
 * Relays the outcome of a permission request for the splash activity. A grant runs the activity's
 * network and update check, and a denial triggers nothing.
 */
package com.rensatra.ics.ui.activity;

import com.rensatra.ics.ui.activity.BaseActivity.PermissionCallback;

import java.util.List;

class SplashPermissionCallback implements PermissionCallback {
    /**
     * Kept so that the grant callback can call back into the splash activity.
     */
    final SplashActivity activity;

    SplashPermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.checkNetworkAndUpdate();
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        // noop
    }
}
