package com.rensatra.ics.utils.layoutManage;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal carousel: the centred item is shown at full size, the others shrink and fade with
 * their distance from the centre (down to minScale / minAlpha at one item space away). Built
 * through {@link Builder}; use with CenterSnapHelper so that an item always ends centred.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

    private final int itemSpace;
    private final float minScale;
    private final float minAlpha;
    private boolean infinite;

    private CarouselLayoutManager(Context context, int itemSpace, float minScale, float minAlpha) {
        super(context, HORIZONTAL, false);
        this.itemSpace = itemSpace;
        this.minScale = minScale;
        this.minAlpha = minAlpha;
    }

    /**
     * Whether the carousel wraps around. Only the non-wrapping carousel is supported: positions
     * map one to one onto the adapter's items.
     */
    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public boolean isInfinite() {
        return infinite;
    }

    /** Adapter position of the item nearest to the centre, or RecyclerView.NO_POSITION. */
    public int getCurrentPosition() {
        // Distances are measured between decorated centres and the middle of the layout's width.
        // Only a strictly smaller distance replaces the best, so on a tie the lower child index
        // wins. With no children attached the result is NO_POSITION.
        int center = getWidth() / 2;
        int best = RecyclerView.NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
            int distance = Math.abs(childCenter - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The parent lays out and recycles the children first, and the transform must come after
        // that, so children that were just added also get their scale and alpha.
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The transform runs after the parent has moved the children, so it sees the new
        // positions, including those of views added by this scroll.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        int center = getWidth() / 2;
        // An itemSpace of 0 or less makes the layout width the distance for the full effect. The
        // max(1, ...) prevents a division by zero before the view has a width.
        float space = itemSpace > 0 ? itemSpace : Math.max(1, getWidth());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
            // The fraction is the distance divided by space, clamped to 1. For example, with space
            // 300 and a child centre 150 px off centre, the fraction is 0.5, so with minScale 0.8
            // the scale is 1 - 0.2 * 0.5 = 0.9. Scale changes only how a child is drawn, not its
            // decorated bounds, so repeated passes measure the same positions.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / space);
            float scale = 1f - (1f - minScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(1f - (1f - minAlpha) * fraction);
        }
    }

    /**
     * Builds a CarouselLayoutManager.
     */
    public static class Builder {

        private final Context context;
        private final int itemSpace;
        /**
         * By default items shrink to 0.8, and alpha stays 1, which means no fading.
         */
        private float minScale = 0.8f;
        private float minAlpha = 1f;

        /**
         * @param itemSpace distance (px) between item centres at which the smallest size applies
         */
        public Builder(Context context, int itemSpace) {
            this.context = context;
            this.itemSpace = itemSpace;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setMinAlpha(float minAlpha) {
            this.minAlpha = minAlpha;
            return this;
        }

        public CarouselLayoutManager build() {
            return new CarouselLayoutManager(context, itemSpace, minScale, minAlpha);
        }
    }
}
