package com.rensatra.ics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image for full-screen preview: the picture fits the view, and a double tap zooms it in
 * twice as large around the tapped point, a second double tap back out. Single taps reach the
 * click listener as usual.
 */
public class PhotoView extends ImageView {

    private static final float ZOOM_SCALE = 2f;

    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only when no second tap follows, so a double tap never
                // also clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoom is read from the view's own scaleX; any scale above 1 counts as zoomed in.
                if (getScaleX() > 1f) {
                    setScaleX(1f);
                    setScaleY(1f);
                } else {
                    // The pivot at the tapped point keeps that point in place while the view
                    // scales.
                    setPivotX(e.getX());
                    setPivotY(e.getY());
                    setScaleX(ZOOM_SCALE);
                    setScaleY(ZOOM_SCALE);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Every event is consumed so the detector sees whole gestures. Clicks come only through
        // onSingleTapConfirmed, since ImageView's own touch handling is skipped.
        return true;
    }
}
