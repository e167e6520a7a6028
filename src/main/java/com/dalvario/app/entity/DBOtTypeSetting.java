/*
 * Plain holder of public fields with no behavior; every field but account_id is a String,
 * including enable and ot_h_gz.
 */
package com.dalvario.app.entity;

//加班类型设置  
public class DBOtTypeSetting {
	  public String account_book;
	  public String type_id;
	  public String ot_type_;
	  public String add_date;
	  public String ot_h_gz;
	  public String enable;
	  public String GUID;
	  public int account_id;
	  public String remark;
	  public String item_name;
}
