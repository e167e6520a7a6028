package com.dalvario.app.wheel.widget;

/**
 * Hears the user start scrolling the wheel and the wheel come to rest.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
