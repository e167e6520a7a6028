package com.dalvario.dgq.entity;

/**
 * 可以 @ 的一个好友：用户编号、昵称、头像、性别
 */
public class UidInfo {
    public int uid;
    public String nickname;
    public String avatar;
    public int sex;
}
