package app.res.styleable;

import com.rensatra.ics.ic.R;

/**
 * The attribute arrays of the app's custom views (their declare-styleable in res/values/attrs.xml).
 * The views read the attributes by index, so each array lists its attributes in the order the
 * generated R.styleable array has them (by name).
 */
public final class StyleableAttrs {

    /**
     * Each field refers to the same array object as R.styleable, not a copy, so a change to
     * attrs.xml shows here after the next build.
     */
    public static final int[] CalendarView = R.styleable.CalendarView;
    public static final int[] EtKeyValueView = R.styleable.EtKeyValueView;
    public static final int[] HideTextView = R.styleable.HideTextView;
    public static final int[] KeyValueView = R.styleable.KeyValueView;
    public static final int[] LineAndLineView = R.styleable.LineAndLineView;
    public static final int[] PSBoxView = R.styleable.PSBoxView;
    public static final int[] RecycleTabLayout = R.styleable.RecycleTabLayout;
    public static final int[] SettingItemView = R.styleable.SettingItemView;
    public static final int[] ToggleButton = R.styleable.ToggleButton;

    private StyleableAttrs() {
    }
}
