/*
 * Plain holder of one day's overtime and leave entry as public fields; account_book defaults to
 * "1" and account_id to 0, while other fields start at zero or null.
 */
package com.dalvario.app.entity;

public class HourSelect {
	public String date_remark;
	public int _id;
	public String ot_date;// 2013-3-6
	public float ot_hour;// 20.00
	public float ot_hour_round;
	public int ot_total_mins;// 1275
	public String ot_date_str;// 2013-03-06

	public int ot_hours;
	public int ot_mins;
	public float ot_type;
	public int ot_type_id;
	public float ot_money;
	public int shift;
	public float jbgz;
	public float h_gz;
	public float leave_h_gz;
	public String leave_type;
	public int leave_hours;// 请假时间
	public int leave_mins;// 请假时间
	public int leave_total_mins;
	public int leave_type_id;
	public float Leave_hour;
	public String leave_remark;
	public String remark;
	public String account_book = "1";
	public int account_id = 0;
}
