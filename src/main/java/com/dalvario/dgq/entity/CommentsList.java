/*
 * Plain public-field holder for one liker's uid, nickname, avatar and sex.
 */
package com.dalvario.dgq.entity;

/**
 * 赞过帖子的人的列表（“有 N 人在乎”）的一行
 */
public class CommentsList {
    public int uid;
    public String nickname;
    public String avatar;
    public int sex;
}
