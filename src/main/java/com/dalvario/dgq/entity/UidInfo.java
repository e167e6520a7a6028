/*
 * Friend row shared by several lists. Each list fills only its own group of fields, so the other
 * fields keep their defaults of zero or null.
 */
package com.dalvario.dgq.entity;

/**
 * 可以 @ 的一个好友：用户编号、昵称、头像、性别
 */
public class UidInfo {
    public int uid;
    public String nickname;
    public String avatar;
    public int sex;
    /** 头像的完整地址 */
    public String fullAvatar;
    /** 等级 */
    public int rank;
    /** 老名单里的用户编号、名字、头像和是否已关注 */
    public String userId;
    public String userName;
    public String icon;
    public int attentioned;
    /** 好友名单的一行：身份、签名、置顶标记、关注状态（0 未关注、1 已关注、2 互相关注）、我是否关注了他 */
    public int role;
    public String signature;
    public int topMark;
    public int status;
    public int isFollow;
}
