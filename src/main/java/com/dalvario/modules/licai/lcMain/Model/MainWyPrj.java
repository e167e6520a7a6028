/*
 * Plain public-field record for a product listing: ids, name, category, type, float investment
 * limits, start and end times, term with its unit, profit text, and float total, sale and rest
 * amounts.
 */
package com.dalvario.modules.licai.lcMain.Model;

public class MainWyPrj {
	public int id;
	public int prdId;
	public String prdName;
	public int prdCat;
	public int type;
	public float minInvestamt;
	public float maxInvestamt;
    public String endTime;
    public String continueStatus;
    public String startTime;
    public int timeLong;
    public String timeUnit;
    public String profit;
    public float total;
    public float sale;
    public float rest;
}
