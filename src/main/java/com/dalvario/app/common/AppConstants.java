package com.dalvario.app.common;

/**
 * Counts the 记加班 home compares its launch counters with: the share prompt opens on the launch
 * whose counter equals shareWarningCount, the old/new-user prompt on the logged-out launch whose
 * counter equals oldNewDialogCount.
 */
public class AppConstants {
	public static final int shareWarningCount = 10;
	public static final int oldNewDialogCount = 3;
}
