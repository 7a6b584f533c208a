package com.rensatra.ics.utils.viewUtils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Unit conversions. The activities adapt their Resources so that the screen is 750 dp wide
 * (the design width, see adaptWidth), so a dp value here is a design pixel; the conversions
 * themselves are the standard ones through the context's display metrics.
 * <p>
 * Callers use several names for the same conversion; each is listed with its unit.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /** dp -> px, rounded. */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /** dp -> px (same as dp2px). */
    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** dip -> px (same as dp2px). */
    public static int dip2px(Context context, float dipValue) {
        return dp2px(context, dipValue);
    }

    /** dip -> px (same as dp2px). */
    public static int dipToPx(Context context, float dipValue) {
        return dp2px(context, dipValue);
    }

    /** dp -> px (same as dp2px). */
    public static int dp(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** dp -> px (same as dp2px). */
    public static int toPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** dp -> px (same as dp2px). */
    public static int toPixels(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** dp -> px as an int, for spans that take absolute pixel sizes (same as dp2px). */
    public static int toPxInt(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** A design size (design pixels = dp after adaptation) -> px (same as dp2px). */
    public static int scaleSize(Context context, float size) {
        return dp2px(context, size);
    }

    /** sp -> px, rounded; follows the user's font scale. */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /** sp -> px (same as sp2px). */
    public static int spToPx(Context context, float spValue) {
        return sp2px(context, spValue);
    }

    /** A text size in sp -> px (same as sp2px). */
    public static int toSp(Context context, float spValue) {
        return sp2px(context, spValue);
    }

    /** A design text size -> px (same as sp2px). */
    public static int scaleTextSize(Context context, float size) {
        return sp2px(context, size);
    }

    /**
     * Adapts the resources so that the screen width equals designWidth dp: density becomes
     * widthPixels / designWidth, scaledDensity keeps the user's font scale.
     */
    public static void adaptWidth(Resources resources, int designWidth) {
        if (resources == null || designWidth <= 0) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float fontScale = metrics.density == 0 ? 1f : metrics.scaledDensity / metrics.density;
        float density = (float) metrics.widthPixels / designWidth;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
