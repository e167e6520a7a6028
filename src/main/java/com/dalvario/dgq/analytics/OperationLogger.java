package com.dalvario.dgq.analytics;

import android.content.Context;

import com.dalvario.dgq.log.OpLogger;

/**
 * 轮播图等处用的操作日志（即 OpLogger：记下用户进过的频道）
 */
public class OperationLogger extends OpLogger {

	public OperationLogger(Context context) {
		super(context);
	}
}
