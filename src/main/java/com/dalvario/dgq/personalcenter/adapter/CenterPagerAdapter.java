/*
 * Serves the profile page's tab fragments and their titles. It keeps the caller's two lists by
 * reference, so the caller updates titles in those lists and then notifies the adapter.
 */
package com.dalvario.dgq.personalcenter.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvario.dgq.personalcenter.view.ScrollAbleFragment;

import java.util.List;

/**
 * 个人主页的分页（资料、帖子、频道），标题随数据更新
 */
public class CenterPagerAdapter extends FragmentPagerAdapter {
    private List<ScrollAbleFragment> fragments;
    private List<String> titles;

    public CenterPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public ScrollAbleFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list or a position past its end gives "": with three fragments and two
        // titles, the third tab has no title.
        return titles == null || position >= titles.size() ? "" : titles.get(position);
    }
}
