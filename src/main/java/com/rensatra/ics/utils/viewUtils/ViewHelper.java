package com.rensatra.ics.utils.viewUtils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.ScreenAdapter;

/**
 * Small view/screen set-up steps that the screens call after binding their views.
 * <ul>
 * <li>Activity steps adapt the activity's resources to the 750 design width (ScreenAdapter).</li>
 * <li>View steps lay the view out again after code has changed its sizes.</li>
 * <li>Text steps give a text view the normal content text size.</li>
 * </ul>
 */
public class ViewHelper {

    /**
     * Passed to ScreenAdapter by every screen that calls setup, so changing it rescales all of
     * those screens at once.
     */
    private static final int DESIGN_WIDTH = 750;

    private ViewHelper() {
    }

    // ---- activity steps ----

    /** Adapts the activity's resources to the design width. */
    public static void setup(Activity activity) {
        if (activity == null) return;
        ScreenAdapter.adapt(activity.getResources(), DESIGN_WIDTH);
    }

    /** Adapts the screen and lets the keyboard resize the window (the screens with inputs). */
    public static void initWindow(Activity activity) {
        if (activity == null) return;
        // This includes setup, so a screen with inputs calls only initWindow and not setup as
        // well.
        setup(activity);
        // ADJUST_RESIZE shrinks the window while the keyboard is open so the inputs stay visible.
        // STATE_HIDDEN keeps the keyboard closed when the screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /** A page drawn under the status bar with dark status bar icons. */
    public static void setupStatusBar(Activity activity) {
        StatusBarUtils.setLightStatusBar(activity, true);
    }

    /** Pads the view's top by the status bar height, for a view drawn beneath the status bar. */
    public static void applyStatusBarPadding(View view) {
        if (view == null) return;
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(view.getContext());
        // The status bar height is added to the existing top padding, so calling this twice on one
        // view pads it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    // ---- view steps ----

    /** Lays the view out again after code has set its sizes. */
    public static void adjust(View view) {
        if (view == null) return;
        view.requestLayout();
    }

    // ---- text steps ----

    /** Gives a text view the normal content text size. */
    public static void applyFont(View view) {
        // Any other view type is left unchanged, and null fails instanceof so it is ignored too.
        // The integer is read as sp by ViewUtils.setTextSize.
        if (view instanceof TextView) {
            ViewUtils.setTextSize((TextView) view,
                    ResourceUtils.getInteger(R.integer.text_content_normal_size));
        }
    }
}
