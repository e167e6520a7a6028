package com.dalvario.app.calender;

import com.dalvario.app.wheel.widget.WheelChangedListener;
import com.dalvario.app.wheel.widget.WheelView;

/**
 * A wheel of the hour entry came to a new item: the entry takes both wheels' values, as when a
 * scroll finishes.
 */
class WheelSelectListener implements WheelChangedListener {
	private final HourSelectActivity activity;

	WheelSelectListener(HourSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.wheelScrollListener.onScrollingFinished(wheel);
	}
}
