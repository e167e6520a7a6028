/*
 * Turns ViewPager scroll callbacks into x positions for a tab bar's indicator image and leaves the
 * actual movement to three abstract hooks. During a drag, onPageScrolled infers the direction from
 * changes in positionOffsetPixels and shifts indicatorX by itemWidth times the change in offset.
 * onPageSelected sets the target to the selected tab's x. When the pager settles back onto the
 * same page, the target snaps back to the current tab.
 */
package com.dalvario.dgq.topbar;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.dalvario.dgq.view.TitleTabBar;

public abstract class BaseOnPageChangeListener implements ViewPager.OnPageChangeListener {
    public ViewPager pager;
    public TitleTabBar tabBar;
    public ImageView indicator;
    public int currentPosition;
    public int previousPosition;
    public boolean dragging;
    public float indicatorX;
    public float lastIndicatorX;
    public float itemWidth;
    /**
     * Offset progress at the previous callback, measured in the drag direction: positionOffset
     * when moving right, 1 - positionOffset when moving left.
     */
    private float lastOffset = 0;
    private int lastScrollPosition = 0;
    private boolean movingLeft = false;
    private boolean movingRight = false;

    public BaseOnPageChangeListener(ViewPager pager, TitleTabBar tabBar) {
        this.pager = pager;
        this.tabBar = tabBar;
        this.indicator = tabBar.getTabBar();
        this.itemWidth = tabBar.getItemWidth();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            dragging = false;
            lastIndicatorX = indicatorX;
            // The current item still equals the last selected position only when the drag did not
            // change page, so the indicator is pulled back to that tab.
            if (pager.getCurrentItem() == currentPosition) {
                indicatorX = tabBar.getTabView(currentPosition).getX();
                animateIndicator();
            }
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            dragging = false;
            movingRight = false;
            movingLeft = false;
            // Clearing the direction flags and offset makes the next drag start from scratch.
            lastOffset = 0;
        }
    }

    /**
     * 参数是由view计算得到, 比如，当用户向右滑动page滑动到next时根据view的偏移(offset)值，根据比例算出
     * position和positionOffset。偏移值在用户滑动时，从0.0增长到1.0（但是不包括1），然后跳转到0.然后再从0.0
     * 继续增长到了1.0。另外值得注意的是，这个positionOffsetPixels的值有可能是负值，用户滑动到第一个页面和倒数第
     * 二个页面时会出现负值。
     */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (dragging) {
            // Fewer pixels than before means moving left. With itemWidth 100, an offset falling
            // from 0.8 (lastOffset 0.2) to 0.6 gives |0.2 - 0.4| = 0.2, a move of 20 to the left.
            if (lastScrollPosition > positionOffsetPixels) { // 往左滑动
                if (movingLeft) {
                    indicatorX = lastIndicatorX - itemWidth * Math.abs(lastOffset - (1 - positionOffset));
                } else if (movingRight) {
                    indicatorX = lastIndicatorX - itemWidth * Math.abs(positionOffset - lastOffset);
                }
                movingLeft = true;
                movingRight = false;
            } else if (lastScrollPosition < positionOffsetPixels) {
                // With itemWidth 100, an offset rising from 0.2 to 0.5 moves the indicator 30 to
                // the right. On the first callback of a drag neither flag is set yet, so
                // indicatorX stays unchanged.
                if (movingRight) {
                    indicatorX = lastIndicatorX + itemWidth * Math.abs(lastOffset - positionOffset);
                } else if (movingLeft) {
                    indicatorX = lastIndicatorX + itemWidth * Math.abs((1 - lastOffset) - positionOffset);
                }
                movingLeft = false;
                movingRight = true;
            } else {
                indicatorX = lastIndicatorX;
                movingLeft = movingRight = false;
            }
            updateIndicator();
        }
        if (movingLeft) {
            lastOffset = 1 - positionOffset;
        }
        if (movingRight) {
            lastOffset = positionOffset;
        }
        lastScrollPosition = positionOffsetPixels;
        lastIndicatorX = indicatorX;
    }

    @Override
    public void onPageSelected(int position) {
        previousPosition = currentPosition;
        currentPosition = position;
        lastIndicatorX = indicatorX;
        indicatorX = tabBar.getTabView(currentPosition).getX();
        settleIndicator();
    }

    public abstract void animateIndicator();

    public abstract void updateIndicator();

    public abstract void settleIndicator();

}
