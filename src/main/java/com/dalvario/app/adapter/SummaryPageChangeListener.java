package com.dalvario.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Marks the summary's tab of the page shown and tells the screen which arc to run: the records
 * page's overtime arc (0) or the salary page's total arc (1).
 */
public class SummaryPageChangeListener implements ViewPager.OnPageChangeListener {
    public interface Callback {
        void onPageChanged(int type);
    }

    private final TextView[] tabs;
    private final Callback callback;

    public SummaryPageChangeListener(Context context, int selectedPage, int pageIndex, ImageView tabIcon,
                                     TextView first, TextView second, TextView third, Callback callback) {
        this.tabs = new TextView[]{first, second, third};
        this.callback = callback;
        mark(1);
    }

    private void mark(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? Color.rgb(255, 140, 0) : Color.DKGRAY);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mark(position);
        if (position < 2) {
            callback.onPageChanged(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
