/*
 * A seek bar whose onTouchEvent returns false for every event, so touches neither move the thumb
 * nor get consumed, and progress changes only through code.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * FileName: NoDragSeekBar
 */
public class NoDragSeekBar extends AppCompatSeekBar {
    public NoDragSeekBar(Context context) {
        super(context);
    }

    public NoDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDragSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
