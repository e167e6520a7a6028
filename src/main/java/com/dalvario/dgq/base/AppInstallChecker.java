/*
 * Converts dp to whole pixels by delegating to DensityUtil.dpToPx.
 */
package com.dalvario.dgq.base;

/**
 * 发帖页弹出框的尺寸换算：dp 换成像素（同 DensityUtil.dpToPx）
 */
public class AppInstallChecker {

	public static int dp2px(float dp) {
		return DensityUtil.dpToPx(dp);
	}
}
