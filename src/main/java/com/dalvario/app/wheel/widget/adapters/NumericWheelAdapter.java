package com.dalvario.app.wheel.widget.adapters;

import android.content.Context;

/**
 * The numbers from minValue to maxValue as wheel items. With a format (String.format pattern) each
 * number is shown through it; without one, or with an empty one, as the plain number.
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        int value = minValue + index;
        if (format == null || format.length() == 0) {
            return Integer.toString(value);
        }
        return String.format(format, value);
    }
}
