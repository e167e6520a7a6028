/*
 * Member data with public fields; the getters only return avatar and sex, and users holds a nested
 * info object.
 */
package com.dalvario.dgq.postList.model;

/**
 * 频道里的一个成员（或 @ 了我的一条）：用户编号、昵称、头像、性别
 */
public class Them {
    public int uid;
    public String nickname;
    public String avatar;
    public int sex;
    /** 成员的资料（头像完整地址、性别） */
    public com.dalvario.dgq.entity.UidInfo users;

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }
}
