/*
 * Supplies a ViewPager with a fixed list of fragments. Titles and channels come from a separate
 * Channel list set through setChannels, which must be called before pages or titles are requested
 * and must hold at least as many entries as there are fragments.
 */
package com.rensatra.ics.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.ui.fragment.CommunityItemFragment;

import java.util.List;

public class CommunityPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<Channel> channels;

    public CommunityPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
     * instantiateItem runs again and the channels are applied again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }

    /**
     * The superclass reuses an existing fragment or calls getItem. The result is then cast, so
     * each position with a non-null channel must hold a CommunityItemFragment.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Channel channel = channels.get(position);
        Object o = super.instantiateItem(container, position);
        if (channel != null) {
            CommunityItemFragment fragment = (CommunityItemFragment) o;
            fragment.setChannel(position, channel);
        }
        return o;
    }
}
