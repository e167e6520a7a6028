/*
 * Plain holder of public fields; jbgz, h_gz and m_start_day are strings.
 */
package com.dalvario.app.entity;

//排班设置
public class DBOtSetting {
	  public String account_book;
	  public int account_id;
	  public String jbgz;
	  public String h_gz;
	  public String m_start_day;
}
