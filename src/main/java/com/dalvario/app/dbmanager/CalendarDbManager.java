/*
 * Builds the old calendar's per-day maps for a date range: getOtDataBetween turns the current
 * account book's OtDetial rows into display records with hour strings, and getHolidaysBetween
 * marks the stored public holidays. Both format the range ends with day(), so query bounds and map
 * keys share the yyyy-MM-dd form.
 */
package com.dalvario.app.dbmanager;

import android.content.Context;

import com.dalvario.app.entity.OTDataForCalendar;
import com.dalvario.app.gen.SysHolidayDao;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.bean.comment.SysHoliday;
import com.dalvario.app.greendao.dao.manager.DaoManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * 旧的日历格子的数据：当前账本（greenDAO 的 OtDetial，同现在的 记加班 页）各天的加班请假，和法定节假日
 */
public class CalendarDbManager {

	public CalendarDbManager(Context context) {
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}

	/**
	 * Turns minutes into an hour string with one decimal and no trailing .0: 100 minutes gives
	 * 1.666…, rounded to 1.7, and 120 gives "2". Zero or negative minutes give an empty string, so
	 * the cell shows nothing.
	 */
	private static String hours(int minutes) {
		if (minutes <= 0) {
			return "";
		}
		float h = Math.round(minutes / 60f * 10) / 10f;
		return h == (int) h ? String.valueOf((int) h) : String.valueOf(h);
	}

	/** The days from..to that hold a record, by yyyy-MM-dd. */
	public Hashtable<String, OTDataForCalendar> getOtDataBetween(Date from, Date to) {
		Hashtable<String, OTDataForCalendar> map = new Hashtable<String, OTDataForCalendar>();
		for (OtDetial detial : DaoManager.getInstance().getOtDetials(day(from), day(to))) {
			// A day with no overtime, no leave and no shift is left out of the map.
			if (detial.getOt_minute() <= 0 && detial.getLeave_minute() <= 0 && detial.getShift() == 0) {
				continue;
			}
			OTDataForCalendar data = new OTDataForCalendar();
			data.ot_hour = hours(detial.getOt_minute());
			data.leave_hour = hours(detial.getLeave_minute());
			// The row keeps one remark for both parts, so it is shown only beside a part that has
			// minutes.
			String remark = detial.getRemark() == null ? "" : detial.getRemark();
			data.remark = detial.getOt_minute() > 0 ? remark : "";
			data.leave_remark = detial.getLeave_minute() > 0 ? remark : "";
			data.shift = detial.getShift();
			data.ot_type_id = detial.getOt_type_id();
			map.put(detial.getOt_date(), data);
		}
		return map;
	}

	/** The public holidays from..to (the server's list), by yyyy-MM-dd: 1 a day off. */
	public Hashtable<String, Integer> getHolidaysBetween(Date from, Date to) {
		Hashtable<String, Integer> map = new Hashtable<String, Integer>();
		for (SysHoliday holiday : DaoManager.getInstance().sysHolidayDao.queryBuilder()
				.where(SysHolidayDao.Properties.Date.between(day(from), day(to))).list()) {
			map.put(holiday.getDate(), 1);
		}
		return map;
	}
}
