/*
 * Plain public-field holder for one reply, with the author's uid, nickname, avatar and sex.
 */
package com.dalvario.dgq.entity;

/**
 * 帖子的一条回复
 */
public class CommentItem {
    public int pid;
    public int uid;
    public String nickname;
    public String avatar;
    public int sex;
    public String message;
    /** 楼层（从 1 起） */
    public int floor;
    public String datetime;
}
