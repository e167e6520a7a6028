package com.dalvario.app.calender;

import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.app.dbmanager.UserLogManager;

/**
 * Writes a screen event (its operation code) to the user's operation log.
 */
public class StatisticsLogger {
	public static void logEvent(String code, OP_type type) {
		UserLogManager.getInstance().logUserAction(code, "", "", type);
	}
}
