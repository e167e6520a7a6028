/*
 * Plain data holder for one circle member: public fields, no logic.
 */
package com.dalvario.dgq.postList.model;

/**
 * 圈子里的一个成员
 */
public class CircleModel {
	public int uid;
	public String nickname;
	public String avatar;
	public int sex;
	public int rank;
}
