package com.dalvario.app.wheel.widget;

/**
 * Hears the wheel's current item change, during scrolling too.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
