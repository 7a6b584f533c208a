package com.rensatra.ics.utils.viewUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rensatra.ics.ui.ICSApplication;

/**
 * Resource lookups through the application context, for code that has no context at hand.
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The application context has no activity theme, so themed values resolve against the
     * application's theme.
     */
    public static Context getContext() {
        return ICSApplication.getAppContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /** An integer resource, e.g. the text sizes in R.integer. */
    public static int getInteger(int resId) {
        // An unknown id throws Resources.NotFoundException, and the same holds for the other
        // lookups.
        return getContext().getResources().getInteger(resId);
    }

    /** Same as getInteger. */
    public static int getInt(int resId) {
        return getInteger(resId);
    }

    /** Same as getInteger. */
    public static int getIntegerRes(int resId) {
        return getInteger(resId);
    }

    /** A text size kept as an integer resource (R.integer.text_*); same as getInteger. */
    public static int getTextSize(int resId) {
        // The integer is returned as it is, with no unit conversion; the caller decides what unit
        // it is in.
        return getInteger(resId);
    }

    /** Same as getTextSize. */
    public static int toTextSize(int resId) {
        return getInteger(resId);
    }

    /** Same as getTextSize. */
    public static int getSize(int resId) {
        return getInteger(resId);
    }

    /** Same as getInteger. */
    public static int getValue(int resId) {
        return getInteger(resId);
    }

    /** Inflates a layout with no parent. */
    public static View inflate(int layoutId) {
        // With no parent, the root's layout_width and layout_height are not applied; the container
        // it is added to supplies the layout params.
        return View.inflate(getContext(), layoutId, null);
    }

    /** Same as inflate. */
    public static View inflateLayout(int layoutId) {
        return inflate(layoutId);
    }

    /** Same as inflate. */
    public static View getLayout(int layoutId) {
        return inflate(layoutId);
    }
}
