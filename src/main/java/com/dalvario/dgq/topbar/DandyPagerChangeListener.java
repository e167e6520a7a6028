/*
 * Moves the tab bar indicator through moveIndicator, passing the base listener's start and target
 * x with a third argument of 100 when settling back, 0 while dragging and 200 on selection.
 */
package com.dalvario.dgq.topbar;

import android.support.v4.view.ViewPager;

import com.dalvario.dgq.view.TitleTabBar;

public class DandyPagerChangeListener extends BaseOnPageChangeListener {

    public DandyPagerChangeListener(ViewPager pager, TitleTabBar tabBar) {
        super(pager, tabBar);
    }

    @Override
    public final void animateIndicator() {
        tabBar.moveIndicator(lastIndicatorX, indicatorX, 100);
    }

    @Override
    public final void updateIndicator() {
        tabBar.moveIndicator(lastIndicatorX, indicatorX, 0);
    }

    @Override
    public final void settleIndicator() {
        onTabChanged(currentPosition, previousPosition);
        tabBar.moveIndicator(lastIndicatorX, indicatorX, 200);
    }

    /**
     * Empty hook, called on selection before the indicator moves; subclasses override it to react
     * to tab changes.
     */
    public void onTabChanged(int position, int prePosition) {

    }

}
