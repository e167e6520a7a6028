package com.dalvario.app.entity;

/**
 * One attendance period (考勤周期). dataFrom and dataTo are its first and last day as "yyyy-MM-dd";
 * the int fields hold the same dates split into year, month (1-12) and day.
 */
public class CalendarData {
	public String dataFrom;// 2018-04-26
	public String dataTo;// 2018-05-25
	public int dataFromYear;
	public int dataFromMonth;
	public int dataFromDay;
	public int dataToYear;
	public int dataToMonth;
	public int dataToDay;
}
