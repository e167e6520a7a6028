/*
 * Plain holder of public fields with no behavior, shaped the same as the deduction item record.
 */
package com.dalvario.app.entity;

//月薪资累计-薪资项目
public class DBMonthlySalarySummarySubItem {
	//月薪资累项目汇总
	  public String account_book;
	  public String month;
	  public String item;
	  public int account_id;
	  public String GUID;
	  public int    is_checked;
	  public String item_name;
}
