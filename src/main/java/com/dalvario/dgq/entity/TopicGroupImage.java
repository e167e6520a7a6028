/*
 * One selectable circle icon, given both as a relative and a full address.
 */
package com.dalvario.dgq.entity;

/**
 * 圈子可选的一个图标：编号、图片（相对地址）和完整地址
 */
public class TopicGroupImage {
	public int imgid;
	public String image;
	public String fullImage;
}
