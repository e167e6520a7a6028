package com.dalvario.dgq.base;

/**
 * 老界面的页面标识：操作日志里用界面名称（onCreate 里取到的类名）记页面
 */
public class PageKeys {

	public static String getPageKey(String activityName) {
		return activityName == null ? "" : "page_" + activityName;
	}
}
