/*
 * Tints the status bar on API 21 and up; older systems are left unchanged.
 */
package com.dalvario.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 状态栏的颜色（旧的日历页设成标题栏的颜色）
 */
public class StatusBarUtil {
	public static void setColor(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= 21) {
			// setStatusBarColor only shows when the window draws the system bar backgrounds.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(color);
		}
	}
}
