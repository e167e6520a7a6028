/*
 * One class serves both the mall goods fields and the sign-in exchange fields, and unused ones
 * stay null or 0.
 */
package com.dalvario.dgq.entity;

/**
 * 金币商城的一件商品：编号、名称、要多少金币、兑换期限、说明
 */
public class GoodsInfo {
	public int goodsId;
	public String name;
	public int price;
	public String date;
	public String desc;
	/** 签到页兑换一栏：标题、图片、多少工钱、兑换页地址 */
	public String title;
	public String image;
	public int money;
	public String url;
}
