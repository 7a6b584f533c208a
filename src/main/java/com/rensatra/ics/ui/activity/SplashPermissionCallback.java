package com.rensatra.ics.ui.activity;

import java.util.List;

/**
 * Permission callback for SplashActivity that starts the network check only once permission is
 * granted.
 */
class SplashPermissionCallback implements BaseActivity.PermissionCallback {
    final SplashActivity activity;

    SplashPermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.checkNetworkAndUpdate();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        // noop
    }
}
