package com.dalvario.app.format;

/**
 * The minute wheel of the hour entry: labels and their minute values share indices, in steps of
 * five (index 0 is 0 minutes, index 6 is 30).
 */
public class MinuteValues {
	public static final String[] minuteLabels = {"00", "05", "10", "15", "20", "25", "30", "35", "40",
			"45", "50", "55"};
	public static final int[] minuteValues = {0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55};
}
