package com.dalvario.app.wheel.widget;

/**
 * Hears a tap on a wheel item.
 */
public interface WheelClickListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
