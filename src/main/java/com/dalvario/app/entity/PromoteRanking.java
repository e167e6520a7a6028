/*
 * Plain holder of ranking display values, all kept as strings, including number and rankingMine.
 */
package com.dalvario.app.entity;

public class PromoteRanking {
	public String number;// 3,客户端显示窗口的时候，从上到下依次显示
	public String content;// 共31次
	public String userID;// 如果是自己，加底色
	public String numberMine;
	public String contentMine;
	public String ranking;
	public String rankingMine;// =1,表示是自己；=0，表示他人
}
