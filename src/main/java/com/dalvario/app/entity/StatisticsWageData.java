/*
 * Serializable holder of one month's wage summary, with private fields reached through getters and
 * setters. New instances start with the three auto-get flags at 1, accountBook at "1", accountID
 * at 0, and other numbers at 0. getOvertimeWage is the only getter that changes data: it rounds
 * the stored overtime wage to two decimals through getFloat and writes the result back.
 */
package com.dalvario.app.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 检索工资表的相关代码
 */
public class StatisticsWageData implements Serializable {

	/**
	 * Fixed so serialized instances stay readable while the field set stays compatible; changing
	 * it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 4529230901824031732L;

	private String guid; // 主键
	private String month; // 月份
	private float overtimeWage; // 加班工资
	private float basicWage; // 基本工资
	private float socialWage; // 社保
	private float housingFund; // 住房公基金
	private float incomeWage; // 个税
	private float subsidiesWage; // 其他补贴
	private float debitWage; // 其他扣款
	private String updateDate; // 更新时间
	private int backup; // 备用
	private int autoGetBase = 1;// 是否自动获取基本工资
	private int autoGetOt = 1;// 是否自动获取加班工资
	private int autoGetArrange = 1;// 是否自动获取排班
	private int arrange_mins;
	private int arrange_type;
	private String accountBook = "1";
	private int accountID = 0;

	public StatisticsWageData() {

	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public float getOvertimeWage() {
		// Rounding happens on read and is stored back, so the field holds the rounded value after
		// the first call and repeated calls return the same result.
		overtimeWage = getFloat(overtimeWage);
		return overtimeWage;
	}

	public void setOvertimeWage(float overtimeWage) {
		this.overtimeWage = overtimeWage;
	}

	public float getBasicWage() {
		return basicWage;
	}

	public void setBasicWage(float basicWage) {
		this.basicWage = basicWage;
	}

	public float getSocialWage() {
		return socialWage;
	}

	public void setSocialWage(float socialWage) {
		this.socialWage = socialWage;
	}

	public float getHousingFund() {
		return housingFund;
	}

	public void setHousingFund(float housingFund) {
		this.housingFund = housingFund;
	}

	public float getIncomeWage() {
		return incomeWage;
	}

	public void setIncomeWage(float incomeWage) {
		this.incomeWage = incomeWage;
	}

	public float getSubsidiesWage() {
		return subsidiesWage;
	}

	public void setSubsidiesWage(float subsidiesWage) {
		this.subsidiesWage = subsidiesWage;
	}

	public float getDebitWage() {
		return debitWage;
	}

	public void setDebitWage(float debitWage) {
		this.debitWage = debitWage;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public int getBackup() {
		return backup;
	}

	public void setBackup(int backup) {
		this.backup = backup;
	}

	public int getAutoGetBase() {
		return autoGetBase;
	}

	public void setAutoGetBase(int autoGetBase) {
		this.autoGetBase = autoGetBase;
	}

	public int getAutoGetOt() {
		return autoGetOt;
	}

	public void setAutoGetOt(int autoGetOt) {
		this.autoGetOt = autoGetOt;
	}

	public int getAutoGetArrange() {
		return autoGetArrange;
	}

	public void setAutoGetArrange(int autoGetArrange) {
		this.autoGetArrange = autoGetArrange;
	}

	public String getAccountBook() {
		return accountBook;
	}

	public void setAccountBook(String accountBook) {
		this.accountBook = accountBook;
	}

	public int getAccountID() {
		return accountID;
	}

	public void setAccountID(int accountID) {
		this.accountID = accountID;
	}

	public int getArrange_mins() {
		return arrange_mins;
	}

	public void setArrange_mins(int arrange_mins) {
		this.arrange_mins = arrange_mins;
	}

	public int getArrange_type() {
		return arrange_type;
	}

	public void setArrange_type(int arrange_type) {
		this.arrange_type = arrange_type;
	}

	/**
	 * Rounds to two decimal places with BigDecimal rounding mode 4, which is ROUND_HALF_UP: for
	 * example 12.345f becomes the string 12.345, then 12.35, then back to float. The result is a
	 * float again, so it is the nearest float to the two-decimal value, not an exact decimal.
	 */
	public float getFloat(float _f) {
		BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(_f + ""));
		return (float) bd.setScale(2, 4).doubleValue();
	}

}
