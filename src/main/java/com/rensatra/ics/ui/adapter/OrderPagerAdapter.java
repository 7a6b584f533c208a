package com.rensatra.ics.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rensatra.ics.ui.fragment.OrderFragment;

import java.util.List;

/**
 * <dl>
 * <dt><b>Description:</b></dt>
 * <dd>
 * 功能描述：订单页面ViewPager适配器
 * </dd>
 * </dl>
 */
public class OrderPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    /**
     * The Fragments.
     */
    private List<Fragment> fragments;

    /**
     * The Titles.
     */
    private List<String> titles;

    /**
     * The Current fragment.
     */
    private OrderFragment currentFragment;

    /**
     * Instantiates a new Order pager adapter.
     *
     * @param fm        the FragmentManager
     * @param fragments the fragments
     */
    public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The fragment list is kept by reference, not copied, so later changes to it show up in
        // getCount and getItem.
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Sets titles.
     *
     * @param currentTab the current tab
     * @param titles     the titles
     */
    public void setTitles(int currentTab, List titles) {
        // Only the list is stored; currentTab is accepted but never used. setTitles must be called
        // before any page is instantiated, or setStatus receives null.
        this.titles = titles;
    }

    // 得到item的总数
    @Override
    public int getCount() {
        return fragments.size();
    }

    // 得到每个item
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page is cast to OrderFragment, so the list passed in may only hold OrderFragment
        // instances. currentFragment ends up as the most recently instantiated page, not
        // necessarily the visible one.
        currentFragment = (OrderFragment) super.instantiateItem(container, position);
        // Runs on every instantiation, including when the pager reattaches an existing fragment,
        // so status is refreshed each time.
        currentFragment.setStatus(titles, position);
        return currentFragment;
    }
}
