/*
 * Profile data that ChatActivity serializes into each message's dgquser attribute; isAdmin starts
 * at 0.
 */
package com.hx;

/**
 * 大工圈用户信息
 */

public class DgqUserInfo {
    public String avatar;
    public String nickname;
    public int isAdmin = 0;
    public int uid;
    //用户等级
    public int rank;

    public int is_waiter;
    public int sex;
}
