/*
 * Plain holder of public fields with no behavior; every field except account_id is a String, so
 * values such as active and jbgz need parsing by callers.
 */
package com.dalvario.app.entity;

// 加班类型设置  log表
public class DBOtTypeSettingLog {
	 public String account_book;
	  public String _id;//log表ID
	  public String type_id ;
	  public String ot_h_gz;
	  public String jbgz;
	  public String active ;
	  public String update_date;
	  public String change_from_date;
	  public String ot_type;//* ot_type 加班类型：1  工作日，2 双休
	  public String GUID ;
	  public int account_id;

}
