/*
 * Holds one calendar day's shift, overtime, leave and remark values as public fields.
 */
package com.dalvario.app.entity;

public class CalendarCell {
	public String day;// 25
	public int shift;// 0
	public String otHour;// 混合点x21.00p2小时,1,混合点x19.00p0小时,2,正常班li19.00p0小时3,正常班
	public String leaveHour;
	public String remark;
	public int otTypeID;// ot类别
}
