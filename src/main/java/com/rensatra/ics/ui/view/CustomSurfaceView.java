package com.rensatra.ics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the live video of a camera is drawn on (LiveActivity's play window); the player
 * draws into its holder and the screen sizes it through its layout params.
 */
public class CustomSurfaceView extends SurfaceView {

    /**
     * It has no behaviour of its own. The three constructors let it be built in code, or inflated
     * with or without a style.
     */
    public CustomSurfaceView(Context context) {
        super(context);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
