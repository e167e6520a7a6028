/*
 * Serves the message pager a fixed list of fragments by position; the list comes from the caller
 * and is held as given.
 */
package com.dalvario.dgq.message.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 消息页的两个分页（通知、私聊）
 */
public class MessageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MessageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie inside the list, and getCount keeps the pager within that range.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception.
        return fragments == null ? 0 : fragments.size();
    }
}
