/*
 * Plain holder of one overtime record's public fields; several numeric values such as ot_hour,
 * leave_mins, jbgz and h_gz are kept as strings, so callers must parse them.
 */
package com.dalvario.app.entity;

public class DBOtDetial {
	//加班信息
	  public String account_book;
	  public int account_id;
	  public String ot_date;
	  public String ot_type;
	  public String ot_hour;
	  public int ot_type_id;
	  public String shift;
	  public String remark;
	  public int leave_type_id;
	  public String leave_mins;//19.0
	  public String leave_remark;
	  public String update_Date;;
	  public int backup;
	  public String jbgz;//8.33332
	  public String h_gz;//21.4286
	  public String leave_h_gz;//24.5
	  public int ot_minute;//60
}
