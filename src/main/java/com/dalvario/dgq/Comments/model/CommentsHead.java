/*
 * Plain data holder with public mutable fields for a notice or post header. users is created
 * eagerly, so it is non-null on a fresh instance.
 */
package com.dalvario.dgq.Comments.model;

/**
 * 置顶公告（或帖子）的头部：发布人、性别、等级、时间，正文（longMessage 为长文的 JSON）和其中的图片数
 */
public class CommentsHead {
	public int pkid;
	public int tid;
	public int uid;
	public String nickname;
	public String avatar;
	public int sex;
	public int rank;
	public String datetime;
	public String longMessage;
	public int threadImagesSize;
	public String author;
	public String updateTime;
	public com.dalvario.dgq.entity.UidInfo users = new com.dalvario.dgq.entity.UidInfo();
}
