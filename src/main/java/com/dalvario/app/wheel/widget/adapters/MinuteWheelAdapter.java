package com.dalvario.app.wheel.widget.adapters;

import android.content.Context;

/**
 * The given minute labels as wheel items, one per index.
 */
public class MinuteWheelAdapter extends NumericWheelAdapter {
	private final String[] labels;

	public MinuteWheelAdapter(Context context, String[] labels) {
		super(context, 0, labels.length - 1);
		this.labels = labels;
	}

	@Override
	public String getItemText(int index) {
		return labels[index];
	}
}
