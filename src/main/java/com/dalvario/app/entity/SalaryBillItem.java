/*
 * Plain holder of one pay slip entry; money and estimate are strings while year, month and
 * citycode are ints.
 */
package com.dalvario.app.entity;

//电子工资条
public class SalaryBillItem {
	public int pid;
	public String cid;
	public String company;
	public int citycode;
	public String city;
	public int year;
	public int month;
	public String money;
	public String estimate;
	public String position;
	public int backup;
	public String GUID;
	public String image;
}
