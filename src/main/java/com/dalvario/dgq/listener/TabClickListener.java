/*
 * Each tab view gets its own listener holding that tab's page index, and a click moves the
 * ViewPager to that page.
 */
package com.dalvario.dgq.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 标签点击：把 ViewPager 翻到这个标签的页
 */
public class TabClickListener implements View.OnClickListener {
    /**
     * Zero-based position of the page in the ViewPager's adapter.
     */
    private final int index;
    private final ViewPager viewPager;
    private final String tag;

    public TabClickListener(int index, ViewPager viewPager, String tag) {
        this.index = index;
        this.viewPager = viewPager;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        viewPager.setCurrentItem(index);
    }
}
