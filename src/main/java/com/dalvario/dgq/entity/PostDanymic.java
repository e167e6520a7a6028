/*
 * Gson maps one feed entry onto these fields, and each SerializedName lets a field take either the
 * feed key or its follow-list alternate, so both sources share this one type.
 */
package com.dalvario.dgq.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态里的一条：谁（uid、昵称、头像）在哪个圈子（tid、towntalk）发了什么帖子（thid、内容、图片、时间、回复数）；
 * type 6 为页头一条，8 为一组“看过我”的人（scanInfoList）。
 * 打工圈“关注”的一条（jll_thread/follow_list）以 nickname、content、time 给出昵称、内容、时间
 */
public class PostDanymic {
	public int type;
	public int thid;
	public int tid;
	public int uid;
	@SerializedName(value = "author", alternate = {"nickname"})
	public String author;
	public String avatar;
	/**
	 * 性别；没有给出时为 null
	 */
	public Integer sex;
	public String towntalk;
	public String title;
	@SerializedName(value = "message", alternate = {"content"})
	public String message;
	public List<String> images;
	@SerializedName(value = "datetime", alternate = {"time"})
	public String datetime;
	public int posts;
	public int likes;
	/**
	 * Starts as an empty list rather than null, so entries without viewers need no null check.
	 */
	public List<PostDanymic> scanInfoList = new ArrayList<PostDanymic>();
}
