package com.dalvario.model;

/**
 * 环信聊天对象的本地资料
 */
public class HxUser {
    /**
     * 环信用户名(打工圈 uid)
     */
    public String userName;
    public String nickName;
    /**
     * 头像地址
     */
    public String avater;
}
