package com.dalvario.app.wheel.widget;

/**
 * Hears the item the wheel has come to rest on.
 */
public interface OnWheelSelectedListener {
    void onItemSelected(WheelView wheel, int itemIndex);
}
