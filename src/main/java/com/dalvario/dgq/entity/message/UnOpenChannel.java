package com.dalvario.dgq.entity.message;

/**
 * 一个待开通的频道：申请人、名称、简介、已投的票（votes）和要多少票才开通（need），mark 为我是否已投
 */
public class UnOpenChannel {
	public int tid;
	public String towntalk;
	public String desc;
	public String icon;
	public int uid;
	public String author;
	public String avatar;
	public int sex;
	public int votes;
	public int need;
	public int mark;
	public String datetime;
}
