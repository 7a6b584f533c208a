package com.rensatra.ics.utils;

import android.content.res.Resources;

import com.rensatra.ics.utils.viewUtils.DensityUtils;

/**
 * Screen adaptation to the design width (750 in every caller): an activity passes its Resources
 * from getResources(), after which 1 dp equals one design pixel of the current screen.
 * The names are aliases of one behaviour.
 */
public class ScreenAdapter {

    /** The design width last adapted to. */
    private static int designWidth = 750;

    private ScreenAdapter() {
    }

    public static void adapt(Resources resources, int width) {
        // Kept for designToPx, which uses the last width adapted by any activity.
        designWidth = width;
        DensityUtils.adaptWidth(resources, width);
    }

    public static void adaptWidth(Resources resources, int width) {
        adapt(resources, width);
    }

    public static void setDesignWidth(Resources resources, int width) {
        adapt(resources, width);
    }

    public static void adaptDensity(Resources resources, int width) {
        adapt(resources, width);
    }

    public static void adaptResources(Resources resources, int width) {
        adapt(resources, width);
    }

    /**
     * A size in design pixels -> screen pixels: value * screen width / design width.
     */
    public static int designToPx(float value) {
        // Reads the system display metrics rather than an activity's Resources.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // The + 0.5f rounds a positive result, e.g. 100 on a 1080 px screen with a design width of
        // 750 gives 144.
        return (int) (value * screenWidth / designWidth + 0.5f);
    }
}
