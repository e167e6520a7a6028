package com.dalvario.app.entity;

/**
 * Overtime totals of one period: Hour is the overtime in hours, Salary the overtime pay. The
 * M_day_* fields bound the attendance period and the W_day_* fields the week (Monday to Sunday),
 * both as "yyyy-MM-dd".
 */
public class DataOfMonWeek {
	public Float Hour = 0f;
	public Float Salary = 0f;
	public String M_day_from;
	public String M_day_to;
	public String W_day_from;
	public String W_day_to;
	/** The days with overtime in the period (the salary summary's count). */
	public Integer Days = 0;
}
