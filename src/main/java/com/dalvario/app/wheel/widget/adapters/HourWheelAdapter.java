package com.dalvario.app.wheel.widget.adapters;

import android.content.Context;

/**
 * The hours of a day, 0 to 23; the item index is the hour count.
 */
public class HourWheelAdapter extends NumericWheelAdapter {
	public HourWheelAdapter(Context context) {
		super(context, 0, 23);
	}
}
