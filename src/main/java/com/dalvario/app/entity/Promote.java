/*
 * Holds data for a promotion calendar view: a list of per-day entries built through Add_Day_list,
 * plus labels and int values for three week rows and three month rows, and day, week and month
 * flags. All state lives in this object and is mutable; nothing ties the labels to their ints, so
 * callers must set each row's label and values together. The getters and setters copy values
 * straight through without checks.
 */
package com.dalvario.app.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Promote {
	/**
	 * Public and mutable, so callers may read or edit it directly; each element is a map built by
	 * Add_Day_list, and entries are only appended here, in call order, never removed or
	 * deduplicated.
	 */
	public List<Map<String, Object>> List_Day = new ArrayList<Map<String, Object>>();

	private int dayActive;
	private int weekActive;
	private int monActive;
	/**
	 * The week rows are indexed 0 to 2; each index has a String label and an Active and InActive
	 * int, so a new row needs all three fields and their accessors.
	 */
	private String week0; // 第一行日期
	private String week1; // 第二行日期
	private String week2; // 第三行日期
	private int week0Active;
	private int week0InActive;
	private int week1Active;
	private int week1InActive;
	private int week2Active;
	private int week2InActive;

	/**
	 * Month rows follow the same 0 to 2 pattern as the week rows.
	 */
	private String mon0;
	private String mon1;
	private String mon2;

	private int mon0Active;
	private int mon0InActive;
	private int mon1Active;
	private int mon1InActive;
	private int mon2Active;
	private int mon2InActive;

	// 日期是否水印，无加班可用的显示一个水印日期
	public int getDayActive() {
		return dayActive;
	}

	public void setDayActive(int dayActive) {
		this.dayActive = dayActive;
	}

	// 日期是否水印，无加班可用的显示一个水印日期
	public int getWeekActive() {
		return weekActive;
	}

	public void setWeekActive(int weekActive) {
		this.weekActive = weekActive;
	}

	// 日期是否水印，无加班可用的显示一个水印日期
	public int getMonActive() {
		return monActive;
	}

	public void setMonActive(int monActive) {
		this.monActive = monActive;
	}
	// 一周（本月）

	public String getWeek0() {
		return week0;
	}

	public void setWeek0(String week0) {
		this.week0 = week0;
	}

	public String getWeek1() {
		return week1;
	}

	public void setWeek1(String week1) {
		this.week1 = week1;
	}

	public String getWeek2() {
		return week2;
	}

	public void setWeek2(String week2) {
		this.week2 = week2;
	}

	// 当前周最小值
	public int getWeek0Active() {
		return week0Active;
	}

	public void setWeek0Active(int week0Active) {
		this.week0Active = week0Active;
	}

	// 当前日期之后的最大值
	public int getWeek0InActive() {
		return week0InActive;
	}

	public void setWeek0InActive(int week0InActive) {
		this.week0InActive = week0InActive;
	}

	// 当前周最小值
	public int getWeek1Active() {
		return week1Active;
	}

	public void setWeek1Active(int week1Active) {
		this.week1Active = week1Active;
	}

	// 当前日期之后的最大值
	public int getWeek1InActive() {
		return week1InActive;
	}

	public void setWeek1InActive(int week1InActive) {
		this.week1InActive = week1InActive;
	}

	// 当前周最小值
	public int getWeek2Active() {
		return week2Active;
	}

	public void setWeek2Active(int week2Active) {
		this.week2Active = week2Active;
	}

	// 当前日期之后的最大值
	public int getWeek2InActive() {
		return week2InActive;
	}

	public void setWeek2InActive(int week2InActive) {
		this.week2InActive = week2InActive;
	}

	// 月（当年）

	public String getMon0() {
		return mon0;
	}

	public void setMon0(String mon0) {
		this.mon0 = mon0;
	}

	public String getMon1() {
		return mon1;
	}

	public void setMon1(String mon1) {
		this.mon1 = mon1;
	}

	public String getMon2() {
		return mon2;
	}

	public void setMon2(String mon2) {
		this.mon2 = mon2;
	}

	public int getMon0Active() {
		return mon0Active;
	}

	public void setMon0Active(int mon0Active) {
		this.mon0Active = mon0Active;
	}

	// 当前日期之后的最大值
	public int getMon0InActive() {
		return mon0InActive;
	}

	public void setMon0InActive(int mon0InActive) {
		this.mon0InActive = mon0InActive;
	}
	
	public int getMon1Active() {
		return mon1Active;
	}

	public void setMon1Active(int mon1Active) {
		this.mon1Active = mon1Active;
	}

	// 当前日期之后的最大值
	public int getMon1InActive() {
		return mon1InActive;
	}

	public void setMon1InActive(int mon1InActive) {
		this.mon1InActive = mon1InActive;
	}
	
	public int getMon2Active() {
		return mon2Active;
	}

	public void setMon2Active(int mon2Active) {
		this.mon2Active = mon2Active;
	}

	// 当前日期之后的最大值
	public int getMon2InActive() {
		return mon2InActive;
	}

	public void setMon2InActive(int mon2InActive) {
		this.mon2InActive = mon2InActive;
	}

	/**
	 * Builds a fresh map per call with the keys Date, User_ID, Model and isActive and appends it
	 * to List_Day; isActive is autoboxed to Integer, so readers must cast the value to Integer,
	 * not Boolean. Calling twice with the same date adds two entries.
	 */
	public void Add_Day_list(String Date, String User_ID, String Model,
			int isActive) {
		Map<String, Object> map_promote_day = new HashMap<String, Object>();
		map_promote_day.put("Date", Date);
		map_promote_day.put("User_ID", User_ID);
		map_promote_day.put("Model", Model);
		map_promote_day.put("isActive", isActive);
		List_Day.add(map_promote_day);
	}

}
