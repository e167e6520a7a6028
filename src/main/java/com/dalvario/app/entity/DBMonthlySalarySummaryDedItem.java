/*
 * Plain holder of public fields with no behavior; is_checked is an int, not a boolean.
 */
package com.dalvario.app.entity;

//月薪资累计-扣除项目
public class DBMonthlySalarySummaryDedItem {
	 public String account_book;
	 public String month;
	 public String item;
	 public int account_id;
	 public String GUID;
	 public int    is_checked;
	 public String item_name;
}
