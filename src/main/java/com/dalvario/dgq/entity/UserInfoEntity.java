/*
 * The current user's sign-in figures, all kept as integers.
 */
package com.dalvario.dgq.entity;

/**
 * 签到页的我：连续签到天数、工钱、这一周签到到第几天（进度条的节点）、今天签到了没有（1 已签到）
 */
public class UserInfoEntity {
	public int loginNum;
	public int payPoints;
	public int signNum;
	public int todayIsSign;
}
