package com.rensatra.ics.utils.swpie;

import android.view.MotionEvent;

import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

/**
 * A screen that can be closed by swiping right from its left edge (detail pages): a touch that
 * starts within the edge and moves right by more than a third of the screen width, further than
 * it moves vertically, finishes the activity.
 */
public class SwipeBackActivity extends BaseActivity {

    /** Width of the left edge that starts a swipe back, in dp. */
    private static final int EDGE_DP = 24;

    private float downX;
    private float downY;
    private boolean edgeTouch;
    private boolean swipeBackEnabled = true;

    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnabled = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // The edge is measured in px as 24 dp times the density, for example 72 px at
                    // density 3.
                    edgeTouch = downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    if (edgeTouch) {
                        edgeTouch = false;
                        float dx = ev.getX() - downX;
                        float dy = Math.abs(ev.getY() - downY);
                        int width = getWindow().getDecorView().getWidth();
                        // The move must go right by more than a third of the decor view's width
                        // and be larger than the vertical move. For example, on a 1080 px wide
                        // window dx must exceed 360.
                        if (dx > width / 3f && dx > dy) {
                            finish();
                            // Returning true keeps this UP from the views; the earlier events of
                            // the gesture did reach them.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture can never finish the screen, even if an UP follows.
                    edgeTouch = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
