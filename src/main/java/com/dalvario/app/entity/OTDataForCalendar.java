package com.dalvario.app.entity;

/**
 * 旧的日历一格的记录：加班、请假的小时数（字符串，没有时 ""），两个备注，班次（0 无，1 白 2 中 3 夜）和加班类型
 * （1 平时 2 周末 3 节假日）
 */
public class OTDataForCalendar {
	public String ot_hour = "";
	public String leave_hour = "";
	public String remark = "";
	public String leave_remark = "";
	public int shift;
	public int ot_type_id;
}
