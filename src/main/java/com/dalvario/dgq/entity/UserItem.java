/*
 * One user of the old profile list: id, name, avatar and sex.
 */
package com.dalvario.dgq.entity;

/**
 * 老个人主页列表里的一位用户
 */
public class UserItem {
    public int uid;
    public String nickname;
    public String avatar;
    public int sex;
}
