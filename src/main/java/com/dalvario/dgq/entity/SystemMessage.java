package com.dalvario.dgq.entity;

/**
 * 签到页的一条推荐（福利、兑吧、话题）：标题、图片、地址，sort 为它在页面上的排法（1 为宽的一格）
 */
public class SystemMessage {
	public String title;
	public String image;
	public String url;
	public int sort;
}
