/*
 * Plain holder of public fields; working_mins is an int.
 */
package com.dalvario.app.entity;

//月标准工作时间表
public class DBMonthlyStandard {
	  //月标准工作时间
	  public String GUID;
	  public String month;
	  public int working_mins;
	  public int backup;
	  public int account_id;
}
