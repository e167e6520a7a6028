/*
 * Reads the screen width in pixels from the app context's display metrics.
 */
package com.dalvario.app.base;

import com.dalvario.base.BaseApp;

/**
 * 屏幕尺寸（旧的日历格子按屏宽的七分之一排成正方形）
 */
public class ScreenUtil {
	public static int getScreenWidth() {
		return BaseApp.getAppContext().getResources().getDisplayMetrics().widthPixels;
	}
}
