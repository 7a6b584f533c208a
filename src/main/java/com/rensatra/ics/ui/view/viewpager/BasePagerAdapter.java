package com.rensatra.ics.ui.view.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A PagerAdapter whose pages are plain views: each page's key object is its view, which
 * destroyItem removes from the pager again. Subclasses give the count and add the views.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds only while subclasses return the page view itself from instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view the subclass added for this page.
        container.removeView((View) object);
    }
}
