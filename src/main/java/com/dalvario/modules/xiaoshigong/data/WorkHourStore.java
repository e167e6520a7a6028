/*
 * Static layer over BookRecordDao: each method takes BookRecordDao.getInstance() and forwards its
 * arguments unchanged. It covers work entries by date, date-range queries and totals, and the
 * HourWage list. It holds no state of its own; both calendar screens read through getCalendarData
 * and getEntities. getWageCode is the one method that changes a result before returning it.
 */
package com.dalvario.modules.xiaoshigong.data;

import android.annotation.SuppressLint;

import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.greendao.bean.xsg.HourWage;
import com.dalvario.app.greendao.bean.xsg.OtEntity;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.modules.xiaoshigong.Statistics.model.XsgTotalData;
import com.dalvario.util.StringUtil;

import java.util.List;

public class WorkHourStore {

	public static boolean hasEntity(String date) {
		return BookRecordDao.getInstance().hasEntity(date);
	}

	public static OtEntity getEntity(String date) {
		return BookRecordDao.getInstance().getEntity(date);
	}
	public static void saveEntity(String date, float hourly_wage, float work_minutes,String remark, int backup, int synchro){
		BookRecordDao.getInstance().saveEntity(date,hourly_wage,work_minutes,remark, backup,synchro);
	}

	public static void updateEntity(String date, float hourly_wage, float work_minutes,
                                    String remark, int backup, int synchro) {
		BookRecordDao.getInstance().updateEntity(date,hourly_wage,work_minutes,remark, backup,synchro);
	}

	public static XsgTotalData getTotalData(String FirstDayToMonth,String LastDayToMonth) {
		return BookRecordDao.getInstance().getTotalData(FirstDayToMonth, LastDayToMonth);
	}

	/**
	 * Both calendar screens call this off the main thread and loop over the result, skipping
	 * entries whose backup is -1.
	 */
	public static List<OtEntity> getEntities(String FirstDayToMonth,String LastDayToMonth) {
		return BookRecordDao.getInstance().getEntities(FirstDayToMonth, LastDayToMonth);
	}

	public static void updateBackup(String date,int backup) {
		BookRecordDao.getInstance().updateBackup(date,backup);
	}

	public static void deleteEntity(String date) {
		BookRecordDao.getInstance().deleteEntity(date);
	}

	public static void setStatus(String date,boolean isHideWage) {
		BookRecordDao.getInstance().setStatus(date,isHideWage);
	}

	/**
	 * An empty code or the text "0" from the DAO comes back as "01"; any other value is returned
	 * as stored.
	 */
	public static String getWageCode() {
        String wageCode = BookRecordDao.getInstance().getWageCode();
        if (StringUtil.isEmpty(wageCode) || "0".equals(wageCode)) {
            wageCode = "01";
        }
        return wageCode;
	}

	@SuppressLint("WrongConstant")
	public static CalendarData getCalendarData(int offset) {
		return BookRecordDao.getInstance().getCalendarData(offset);
	}

	public static void saveEntityRecord(String date, float hourly_wage, String remark, int synchro) {
		BookRecordDao.getInstance().saveEntityRecord(date, hourly_wage, remark, synchro);
	}

	public static void removeByDate(String date) {
		BookRecordDao.getInstance().removeByDate(date);
	}

	public static void saveHourWage(HourWage ww) {
		BookRecordDao.getInstance().saveHourWage(ww);
	}

	public static List<HourWage> getHourWages() {
		return BookRecordDao.getInstance().getHourWages();
	}

	public static int getHourWageCount() {
		return BookRecordDao.getInstance().getHourWageCount();
	}

	public static void addHourWage(String remark, float hour_salary, String guid, int backup) {
		BookRecordDao.getInstance().addHourWage(remark, hour_salary, guid, backup);
	}

	public static void updateHourWage(HourWage wage) {
		BookRecordDao.getInstance().updateHourWage(wage);
	}

	public static void deleteHourWage(String guid) {
		BookRecordDao.getInstance().deleteHourWage(guid);
	}

	public static List<OtEntity> getOtList(String FirstDayToMonth, String LastDayToMonth) {
		return BookRecordDao.getInstance().getOtList(FirstDayToMonth, LastDayToMonth);
	}
	
}
