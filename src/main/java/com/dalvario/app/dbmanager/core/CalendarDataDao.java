/*
 * Passes the old calendar's cycle queries to DaoManager, by offset from the current cycle.
 */
package com.dalvario.app.dbmanager.core;

import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.greendao.dao.manager.DaoManager;

/**
 * 旧的日历的考勤周期（当前账本，同现在的 记加班 页）：相对本周期 offset 个周期的起止，和它的加班合计（Hour 为分钟）
 */
public class CalendarDataDao {

	public static CalendarData getCycleData(int offset) {
		return DaoManager.getInstance().getCalendarData(offset);
	}

	public static DataOfMonWeek getCycleSummary(int offset) {
		DataOfMonWeek data = DaoManager.getInstance().getMonthWeekData(offset);
		// Hour comes back in hours and is turned into minutes in place: 2.5 gives 150.
		data.Hour = data.Hour * 60f;
		return data;
	}
}
