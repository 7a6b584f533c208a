// Stand-in for rollviewpager (com.jude.rollviewpager), which Maven does not serve.
// A RelativeLayout holding a ViewPager with an optional point hint at its bottom. With a play
// delay above 0 it moves to the next page every delay (wrapping to the first) while attached
// to a window; a tap on a page calls the OnItemClickListener with the page position.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends RelativeLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PagerAdapter adapter;
    private ColorPointHintView hintView;
    private OnItemClickListener onItemClickListener;
    private int playDelay;
    private int animationDuration;
    private boolean playing;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (!playing || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            int next = (viewPager.getCurrentItem() + 1) % adapter.getCount();
            // Wrapping from the last page to the first is a jump without animation here (smooth
            // scrolling is off when next is 0), whereas the library's looping adapter keeps
            // scrolling forward onto the first page.
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, playDelay);
        }
    };

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateHint();
            startPlay();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        updateHint();
        startPlay();
    }

    public void setHintView(ColorPointHintView hintView) {
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        if (hintView != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            hintView.setGravity(Gravity.CENTER);
            addView(hintView, lp);
            updateHint();
        }
    }

    /** Milliseconds between pages; 0 or less does not play. */
    public void setPlayDelay(int delay) {
        this.playDelay = delay;
        startPlay();
    }

    /** Duration of the page change animation in milliseconds; kept as a setting. */
    public void setAnimationDurtion(int duration) {
        // The duration is only stored and never read here, so page changes keep the ViewPager's
        // default scroll speed, unlike the library, which applies it to the pager's scroller.
        this.animationDuration = duration;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Stops playing. */
    public void pause() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    /** Called by the adapter's pages when tapped. */
    public void performItemClick(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    private void startPlay() {
        pause();
        if (playDelay > 0 && adapter != null && adapter.getCount() > 1 && isAttachedToWindow()) {
            playing = true;
            handler.postDelayed(playTask, playDelay);
        }
    }

    private void updateHint() {
        if (hintView != null) {
            hintView.initView(adapter == null ? 0 : adapter.getCount());
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
