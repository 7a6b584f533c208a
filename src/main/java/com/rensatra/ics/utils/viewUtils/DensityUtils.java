package com.rensatra.ics.utils.viewUtils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Unit conversions. The activities adapt their Resources so that the screen is 750 dp wide
 * (the design width, see adaptWidth), so a dp value here is a design pixel; the conversions
 * themselves are the standard ones through the context's display metrics.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /** dp -> px, rounded. */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds half up for positive values: 10 dp at density 2.75 is 27.5, which
        // gives 28 px.
        return (int) (dpValue * density + 0.5f);
    }

    /** sp -> px, rounded; follows the user's font scale. */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /**
     * Adapts the resources so that the screen width equals designWidth dp: density becomes
     * widthPixels / designWidth, scaledDensity keeps the user's font scale.
     */
    public static void adaptWidth(Resources resources, int designWidth) {
        if (resources == null || designWidth <= 0) {
            return;
        }
        // The DisplayMetrics of these resources are changed in place.
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The font scale has to be read before density is overwritten. A density of 0 is treated
        // as font scale 1.
        float fontScale = metrics.density == 0 ? 1f : metrics.scaledDensity / metrics.density;
        // For example, a 1080 px wide screen with design width 750 gets density 1.44 and
        // densityDpi (int) 230.4 = 230.
        float density = (float) metrics.widthPixels / designWidth;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
