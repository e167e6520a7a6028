/*
 * One new-fan entry: the follower, with avatar, sex and rank, and when they followed.
 */
package com.dalvario.dgq.entity;

/**
 * 新的粉丝一项：关注我的人和关注的时间
 */
public class NewFans {
    public Users users;
    public String datetime;

    public static class Users {
        public int uid;
        public String nickname;
        public String fullAvatar;
        public int sex;
        public int rank;
        public int topMark;
    }
}
