/*
 * Holds one summary row of type, hours, money and hourly money, all as strings behind plain
 * getters and setters that neither parse, format nor check values; new instances hold null.
 */
package com.dalvario.app.entity;

public class StatisticsData {
	private String sumType;
	private String sumHours;
	private String sumMoney;
	private String hourMoney;
	public String getSumType() {
		return sumType;
	}
	public void setSumType(String sumType) {
		this.sumType = sumType;
	}
	public String getSumHours() {
		return sumHours;
	}
	public void setSumHours(String sumHours) {
		this.sumHours = sumHours;
	}
	public String getSumMoney() {
		return sumMoney;
	}
	public void setSumMoney(String sumMoney) {
		this.sumMoney = sumMoney;
	}
	public String getHourMoney() {
		return hourMoney;
	}
	public void setHourMoney(String hourMoney) {
		this.hourMoney = hourMoney;
	}
	
}
