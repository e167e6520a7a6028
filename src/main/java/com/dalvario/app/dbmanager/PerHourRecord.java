package com.dalvario.app.dbmanager;

import android.content.Context;

import com.dalvario.app.dbmanager.dao.SummaryDao;
import com.dalvario.app.greendao.bean.comment.SalarySettingRow;
import com.dalvario.app.greendao.dao.manager.DaoManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 小时工资的设定（旧的 记加班 页面）: read from the current account book's salary setting (SalarySettingRow), the same
 * rows the current 记加班 tab and its summary read. type "1" is the overtime book's setting.
 */
public class PerHourRecord {
	/** 1: the wage is set; 0: not yet */
	public int status;
	/** the user set the wage (1) or not (0) */
	public int userSet;
	/** 1: the wage applies from a start date */
	public int hasDate;
	/** the date the wage in force applies from, yyyy-MM-dd */
	public String startDate = "";
	/** the hourly wage in force */
	public float hourSalary;
	/** the base salary in force */
	public float baseSalary;
	public String type = "1";

	public PerHourRecord() {
	}

	public PerHourRecord(Context context) {
	}

	/** The setting of that type in force today. */
	public PerHourRecord getByType(String type) {
		return findByType(type);
	}

	/** The setting of that type in force today (a new record when none is set). */
	public static PerHourRecord findByType(String type) {
		PerHourRecord record = new PerHourRecord();
		record.type = type;
		DaoManager dm = DaoManager.getInstance();
		if (dm.hasSalarySetting()) {
			SalarySettingRow row = SummaryDao.settingAt(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			if (row != null) {
				record.status = 1;
				record.userSet = 1;
				record.hourSalary = row.getHour_salary();
				record.baseSalary = row.getBase_salary();
				if (row.getStart_date() != null && row.getStart_date().length() > 0) {
					record.hasDate = 1;
					record.startDate = row.getStart_date();
				}
			}
		}
		return record;
	}
}
