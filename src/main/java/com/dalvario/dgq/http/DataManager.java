/*
 * Takes a Context and keeps nothing, so creating one has no effect.
 */
package com.dalvario.dgq.http;

import android.content.Context;

/**
 * 网页活动的数据（页面只创建它）
 */
public class DataManager {

	public DataManager(Context context) {
	}
}
