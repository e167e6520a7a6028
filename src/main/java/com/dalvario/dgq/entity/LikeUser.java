/*
 * The fields are set only in the constructor and read through getters; there are no setters.
 */
package com.dalvario.dgq.entity;

/**
 * 赞过帖子的人
 */
public class LikeUser {
    private int uid;
    private String nickname;
    private String avatar;
    private int sex;

    /**
     * Stores the given strings as passed, including null.
     */
    public LikeUser(int uid, String nickname, String avatar, int sex) {
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sex = sex;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }
}
