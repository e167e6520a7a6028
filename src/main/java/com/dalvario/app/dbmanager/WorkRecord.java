/*
 * Wraps one day's DayRecord for the older attendance home. getToday, getYesterday and getByDate
 * load the day through DayRecord and copy its fields into a new WorkRecord as display strings, and
 * save writes the shift back through DayRecord.
 */
package com.dalvario.app.dbmanager;

import android.content.Context;

import com.dalvario.dgq.jjbHome.model.DayRecord;

/**
 * 一天的考勤（旧的 记加班 首页 SalaryRecordNewActivity）：当前账本那天记的加班、请假和班次，与现在的 记加班 页
 * （DayRecord）读同一行（greenDAO 的 OtDetial）。save 存下班次。
 */
public class WorkRecord {
	public String date;
	public String dateText;
	/** 1 工作日 2 周末 3 节假日 */
	public int dayType;
	/** 0 未选，1 白班 2 中班 3 夜班 */
	public int shift;
	/**
	 * The string fields hold the values DayRecord formats, with these defaults until a getter
	 * fills them.
	 */
	public String multiple = "0";
	public String overtimeFlag = "0";
	public String overtimeHours = "0";
	public String overtimeSalary = "0.0";
	public String overtimeRemark = "";
	public String leaveFlag = "0";
	public String leaveType = "";
	public String leaveHours = "0";
	public String leaveRate = "0";
	public String leaveRemark = "";

	private final Context context;

	public WorkRecord(Context context) {
		this.context = context;
	}

	public WorkRecord getToday() {
		return of(new DayRecord(context).getToday());
	}

	public WorkRecord getYesterday() {
		return of(new DayRecord(context).getYesterday());
	}

	/** The day yyyy-MM-dd. */
	public WorkRecord getByDate(String day) {
		return of(new DayRecord(context).getByDate(day));
	}

	/** Stores this day's shift. */
	public void save() {
		// The day is reloaded by date and only shift is copied into it, so edits to this object's
		// other fields are not stored. date must be set before save, as the getters do.
		DayRecord day = new DayRecord(context).getByDate(date);
		day.shift = shift;
		day.save();
	}

	private WorkRecord of(DayRecord day) {
		WorkRecord record = new WorkRecord(context);
		record.date = day.date;
		record.dateText = day.dateText;
		record.dayType = day.dayType;
		record.shift = day.shift;
		record.multiple = day.multiple;
		record.overtimeFlag = day.overtimeFlag;
		record.overtimeHours = day.overtimeHour;
		record.overtimeSalary = day.salary;
		record.overtimeRemark = day.remark == null ? "" : day.remark;
		record.leaveFlag = day.leaveFlag;
		record.leaveType = day.leaveType;
		record.leaveHours = day.leaveHour;
		record.leaveRate = day.leaveRate;
		record.leaveRemark = day.leaveRemark == null ? "" : day.leaveRemark;
		return record;
	}
}
