package com.dalvario.user.bean;

import java.io.Serializable;

/**
 * The defaults describe a guest user; UserSession.reload puts several of the same values back when
 * nothing is stored.
 */
public class JjbUser implements Serializable {

    public String id = "";//用户id
    public String jjbUid = "Guest_User";//jjbUid
    public String dgqUid = "";
    public String mobile = ""; //手机号
    public String nickname = "";//昵称
    public int sex = 0; //性别 0男  1女
    public int isReg = 0;//是否已注册 0未注册 1注册
    public int openDays = 0; //打开系统时间
    public String lastOpenDate = ""; //最后打开系统时间
    public int isFirst = 0; // 是否首次使用系统 0、是首次 1、不是首次
    public String puid = ""; //上级 唯一标识
    public String cid = "";
    public String qqOpenid = "";
    public int userType = 0; //用户类型:0微信登录访客 1手机号 2微信
    public int status = 0;
    public String createTime = "";
    public String modifyTime = "";
    public String modelType = "";
    public String avatar = "";
    public String account_book= "";
    /**
     * 忘记密码后重置密码时使用：true 跳转到验证码页面，false 跳到手机号页面
     */
    public boolean goBindMobile;
    /**
     * 关于手机号的下方按钮显示文字：true 换绑手机号, false 绑定手机号
     */
    public boolean hasPassword;
}
