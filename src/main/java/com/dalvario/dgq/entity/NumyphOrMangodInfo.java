package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * One photo of the 女神/男神 contest: the contest (fsid) and thread it belongs to, its poster, the
 * picture (thumbnail and full size with its size), and its grading: how many members scored it,
 * the current score, its rank, whether the viewer has graded it and whether it was shared.
 */
public class NumyphOrMangodInfo implements Serializable {
    public int fsid;
    public int thid;
    public int uid;
    public String pic;
    public String picFull;
    public int imagew;
    public int imageh;
    public int isGrade;
    public int isShare;
    public int member;
    public float currScore;
    public int top;
    public Users users;

    /**
     * The poster of the photo.
     */
    public static class Users implements Serializable {
        public int uid;
        public String nickname;
        public String fullAvatar;
        public int sex;
        public int rank;
    }
}
