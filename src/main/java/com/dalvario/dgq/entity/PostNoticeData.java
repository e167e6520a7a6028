/*
 * Pinned notice: its ids, the poster, a long-text JSON message and its time.
 */
package com.dalvario.dgq.entity;

/**
 * 一条圈子置顶公告：编号、圈子、内容（长文 JSON）、发布人和时间
 */
public class PostNoticeData {
	public int pkid;
	public int tid;
	public int uid;
	public String message;
	public String nickname;
	public String datetime;
}
