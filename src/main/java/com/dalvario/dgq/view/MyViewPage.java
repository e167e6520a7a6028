/*
 * Reports a tap on the pager to an OnSingleTouchListener and still lets the pager handle swipes.
 * The down position is recorded, and an up event within the system touch slop of that position on
 * both axes counts as one single touch.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 轮播图的 ViewPager：手指按下又在原处抬起（没有滑动）时算一次单击，交给 OnSingleTouchListener
 */
public class MyViewPage extends ViewPager {

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }

    private OnSingleTouchListener onSingleTouchListener;
    private float downX;
    private float downY;
    /**
     * The distance in pixels a finger may move and still count as a tap, taken from the platform's
     * ViewConfiguration.
     */
    private final int touchSlop;

    public MyViewPage(Context context) {
        this(context, null);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        this.onSingleTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The finger must move less than the slop on both axes. A longer movement is
                // treated as a swipe and is left to the pager.
                if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
                        && onSingleTouchListener != null) {
                    onSingleTouchListener.onSingleTouch();
                }
                break;
            default:
                break;
        }
        // Every event still reaches the pager, so listening for taps does not block paging.
        return super.onTouchEvent(ev);
    }
}
