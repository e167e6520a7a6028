package com.dalvario.app.entity;

/**
 * 登录信息
 */
public class LoginInfo {
	/**
	 * Strings start empty rather than null; isLogin starts false and the ints start at 0.
	 */
	public String Usr_ID = "";// 用户名
	public boolean isLogin;// 是否登陆
	public String pwd = "";// 密码
	public int isReg;// 是否为注册

	public String mobile = "";
	public String qq_openID = "";
	public String DeviceID = "";
	public int CHK_Bakup;
	// 推荐人
	public String Inviter = "";
	// 昵称
	public String nickName = "";
}
