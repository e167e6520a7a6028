/*
 * A lazily created singleton that forwards each event code and type to the app's LocalDataManager,
 * using the application context.
 */
package com.dalvario.dgq.statistics;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.dgq.entity.enums.OpType;

/**
 * 操作统计（旧的日历页）：记到应用的操作日志（LocalDataManager）
 */
public class StatisticsManager {
	private static StatisticsManager instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized StatisticsManager getInstance() {
		if (instance == null) {
			instance = new StatisticsManager();
		}
		return instance;
	}

	public void onEvent(String code, OpType type) {
		LocalDataManager.getInstance(BaseApp.getAppContext()).onEvent(code, type);
	}
}
