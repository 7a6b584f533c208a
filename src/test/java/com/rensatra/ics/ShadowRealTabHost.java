package com.rensatra.ics;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric (named in robolectric.properties). Robolectric's
 * default ShadowTabHost keeps added tabs in a list of its own and never puts their indicator views
 * into the TabWidget, so a screen that reads its tab views back (main.MainActivity) finds none.
 * Its TabSpec shadow is replaced likewise, so a tab's indicator is the one the screen sets.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

    /**
     * The body is empty and overrides nothing, so TabSpec runs its own code.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
