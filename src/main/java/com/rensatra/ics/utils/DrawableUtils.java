/*
 * Builds a two-state StateListDrawable that shows one drawable for the state given in the first
 * entry and the other in every remaining state.
 */
package com.rensatra.ics.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawable工具类
 *
 */
public class DrawableUtils {
    /**
     * Selector
     * @param normalDrawable
     * @param pressedDrawable
     * @return
     */
    public static StateListDrawable createSelector(Drawable normalDrawable, Drawable pressedDrawable)
    {
        StateListDrawable bg = new StateListDrawable();
        // Order matters: the first entry whose state set matches wins, and the empty set added
        // after it matches any state, so normalDrawable is the fallback.
        bg.addState(new int[] { 16842919 }, pressedDrawable);
        bg.addState(new int[0], normalDrawable);
        return bg;
    }
}
