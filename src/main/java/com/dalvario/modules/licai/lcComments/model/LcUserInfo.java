/*
 * Filled from the "results" JSON of the login and user-info requests. saveUserInfo saves
 * Logintime, Checkcode and Userid, and UserInfoHelper keeps Userid.
 */
package com.dalvario.modules.licai.lcComments.model;

/**
 * 理财登录返回的用户信息
 */
public class LcUserInfo {
    public String Userid;
    public String Logintime;
    public String Checkcode;
    public String telephone;
    public String telephoneLocal;
    public String username;
    public String memberID9F;
    public boolean isRealnameAuthenticated;
    public boolean isBankAuthenticated;
    /** 1：已在理财平台注册 */
    public int is9FUser;
    /** 1：已开户 */
    public int openAccountStatus;
    /** 还没买过理财 */
    public boolean isNewUser;
}
