package com.rensatra.ics.ui.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping between pages can be switched off (the pay screens do that while
 * bills are being selected); the pages can still be changed in code.
 */
public class SlideViewPager extends ViewPager {

    private boolean slideEnabled = true;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    /** The same as setSlideEnabled. */
    public void setScrollEnabled(boolean scrollEnabled) {
        setSlideEnabled(scrollEnabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While swiping is off, not intercepting lets child views keep their own touches.
        return slideEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also drops touches on the pager itself; setCurrentItem still changes
        // pages.
        return slideEnabled && super.onTouchEvent(ev);
    }
}
