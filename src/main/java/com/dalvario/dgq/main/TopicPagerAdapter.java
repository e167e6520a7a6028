/*
 * Serves the given fragments to a pager in list order, so position n is the fragment at index n.
 */
package com.dalvario.dgq.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the 打工圈 tab: one fragment per sub-tab, in the given order.
 */
public class TopicPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public TopicPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing on size().
        return fragments == null ? 0 : fragments.size();
    }
}
