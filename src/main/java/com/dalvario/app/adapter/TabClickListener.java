package com.dalvario.app.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A tab label that turns the pager to its page.
 */
public class TabClickListener implements View.OnClickListener {
    private final int index;
    private final ViewPager pager;

    public TabClickListener(int index, ViewPager pager) {
        this.index = index;
        this.pager = pager;
    }

    /**
     * from (the screen's name) says which screen's tabs these are
     */
    public TabClickListener(int index, ViewPager pager, String from) {
        this(index, pager);
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(index);
    }
}
