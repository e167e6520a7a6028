/*
 * One like entry: a nested user with id, name, full avatar, sex and rank, plus the time of the
 * like.
 */
package com.dalvario.dgq.entity;

/**
 * 谁赞了我页的一项：赞我的（或我赞的）人和赞的时间
 */
public class UserLikeData {
    public Users users;
    public String datetime;

    public static class Users {
        public int uid;
        public String nickname;
        public String fullAvatar;
        public int sex;
        public int rank;
    }
}
