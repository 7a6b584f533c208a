package com.rensatra.ics.utils;

import com.rensatra.ics.ic.R;

/**
 * The animations of popups: fading in at the centre when shown, fading out when hidden.
 */
public class AnimationResUtils {

    private AnimationResUtils() {
    }

    public static int getAnimationResource(boolean show) {
        // Use as a pair: true when showing, false when hiding.
        return show ? R.anim.fade_in_center : R.anim.fade_out_center;
    }
}
