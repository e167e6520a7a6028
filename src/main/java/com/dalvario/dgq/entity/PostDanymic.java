package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态里的一条：谁（uid、昵称、头像）在哪个圈子（tid、towntalk）发了什么帖子（thid、内容、时间）；
 * type 6 为页头一条，8 为一组“看过我”的人（scanInfoList）
 */
public class PostDanymic {
	public int type;
	public int thid;
	public int tid;
	public int uid;
	public String author;
	public String avatar;
	public int sex;
	public String towntalk;
	public String title;
	public String message;
	public String datetime;
	public int posts;
	public int likes;
	public List<PostDanymic> scanInfoList = new ArrayList<PostDanymic>();
}
