package com.rensatra.ics.ui.view.qmui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with rounded corners. setRadius(radius, hideRadiusSide) rounds every corner by
 * radius pixels except those of one side, which stay square: HIDE_RADIUS_SIDE_TOP (1),
 * _RIGHT (2), _BOTTOM (3) or _LEFT (4); any other value rounds all four corners.
 */
public class QMUIRelativeLayout extends RelativeLayout {

    public static final int HIDE_RADIUS_SIDE_NONE = 0;
    public static final int HIDE_RADIUS_SIDE_TOP = 1;
    public static final int HIDE_RADIUS_SIDE_RIGHT = 2;
    public static final int HIDE_RADIUS_SIDE_BOTTOM = 3;
    public static final int HIDE_RADIUS_SIDE_LEFT = 4;

    private int radius;
    private int hideRadiusSide = HIDE_RADIUS_SIDE_NONE;

    public QMUIRelativeLayout(Context context) {
        this(context, null);
    }

    public QMUIRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads radius and hideRadiusSide each time the outline is asked for, so setRadius only
        // has to invalidate it.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int left = 0;
                int top = 0;
                int right = view.getWidth();
                int bottom = view.getHeight();
                // The corners of the hidden side are pushed outside the view, so they stay square.
                switch (hideRadiusSide) {
                    case HIDE_RADIUS_SIDE_TOP:
                        // Example: radius 10 gives top -10, so the rounded top corners fall above
                        // the view and the visible top edge stays square.
                        top -= radius;
                        break;
                    case HIDE_RADIUS_SIDE_RIGHT:
                        right += radius;
                        break;
                    case HIDE_RADIUS_SIDE_BOTTOM:
                        bottom += radius;
                        break;
                    case HIDE_RADIUS_SIDE_LEFT:
                        left -= radius;
                        break;
                    default:
                        break;
                }
                outline.setRoundRect(left, top, right, bottom, radius);
            }
        });
    }

    public void setRadius(int radius, int hideRadiusSide) {
        this.radius = radius;
        this.hideRadiusSide = hideRadiusSide;
        // Clips only with a positive radius; with 0, children draw unclipped.
        setClipToOutline(radius > 0);
        // The outline is kept until invalidated, so a new radius or side shows only after this
        // call.
        invalidateOutline();
    }
}
