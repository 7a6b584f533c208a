package com.rensatra.ics.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: a click within 500 ms of the last accepted one is dropped.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;

    /**
     * Shared by every caller, so an accepted click on any button blocks every other button for the
     * next 500 ms.
     */
    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * True when this click may be handled: its callers (PlaceOrderActivity's submit,
     * NewCommonDetailActivity's buy button) go on when it is true.
     */
    public static boolean isFastClick() {
        return !tooSoon();
    }

    /** True when this click comes too soon after the last accepted click. */
    private static synchronized boolean tooSoon() {
        // elapsedRealtime counts from boot and does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        // Only accepted clicks restart the window; dropped taps do not extend it.
        lastClickTime = now;
        return false;
    }

    /** True when this click may be handled (not a fast click). */
    public static boolean isValidClick() {
        return !tooSoon();
    }

    public static boolean isClickAllowed() {
        return !tooSoon();
    }

    public static boolean canClick() {
        return !tooSoon();
    }
}
