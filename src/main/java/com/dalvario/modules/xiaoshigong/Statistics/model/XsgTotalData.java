package com.dalvario.modules.xiaoshigong.Statistics.model;

/**
 * Totals of the hourly-work (小时工) records of one period: days worked, hours worked and the pay
 * (hours times each day's hourly wage).
 */
public class XsgTotalData {
	public int Days;
	public float Hour;
	public float Salary;
}
