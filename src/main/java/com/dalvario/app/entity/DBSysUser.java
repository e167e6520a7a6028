/*
 * Plain holder of three public String fields with no behavior.
 */
package com.dalvario.app.entity;

//用户网盘信息
public class DBSysUser {
	  public String account_book;
	  public String Nickname;
	  public String Inviter;
}
