/*
 * Serializable profile of one channel: its owner, its counts, the current user's follow and
 * binding flags, and the posttype and type values that mark which kind of channel it is.
 */
package com.dalvario.dgq.entity;

/**
 * 频道（圈子）的资料：名称、简介、频道主、成员数与帖子数，当前用户是否已关注（mark 1），
 * 是否绑定了公司（binding 1）；posttype 2 为老乡频道、3 为公司频道
 */
public class TopicDetail implements java.io.Serializable {
    public int tid;
    public String towntalk;
    public String desc;
    public String icon;
    public String datetime;
    public int members;
    /**
     * The post count arrives as text, unlike the integer member count.
     */
    public String threads;
    public int mark;
    public int binding;
    public int uid;
    public String author;
    public String avatar;
    public int sex;
    public int posttype;
    public int total;
    public int is_disabled;
    /** 轮播图上显示的图片 */
    public String image;
    /** 频道的类型（0 为普通频道） */
    public int type;
}
