package com.rensatra.ics.ui.activity.me;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of MyMultiOrderActivity: one MultiOrderFragment per order tab. Page titles come
 * from setTitles; a page without a title shows an empty one.
 */
public class MultiOrderPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles = new ArrayList<>();

    public MultiOrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Sets the titles starting at page index start; earlier titles are kept.
     */
    public void setTitles(int start, List<String> tabTitles) {
        // Drops titles at or after start, so a shorter list replaces the later ones. Example: five
        // titles with start 2 keeps titles 0 and 1.
        while (titles.size() > start) {
            titles.remove(titles.size() - 1);
        }
        // Pads with empty titles up to start. Example: one title with start 3 adds two blanks at 1
        // and 2.
        while (titles.size() < start) {
            titles.add("");
        }
        if (tabTitles != null) {
            titles.addAll(tabTitles);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the titles gets an empty title, not an exception.
        return position < titles.size() ? titles.get(position) : "";
    }
}
