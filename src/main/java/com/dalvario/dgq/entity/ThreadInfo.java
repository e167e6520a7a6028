/*
 * Main post of a detail page. It holds the text and poster fields, the music fields, the recommend
 * fields, and the counts and flags for the current user. Feeling starts empty and likers starts as
 * an empty list.
 */
package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情页的主贴：正文、作者、圈子、音乐、赞与回复的数目、赞过的人
 */
public class ThreadInfo {
    public int tid;
    public int thid;
    /** 圈子名 */
    public String towntalk;
    public String location;
    public String color;
    public String message;
    public String imageUrl;
    public String datetime;
    public int authorUid;
    public String author;
    public String avatarUrl;
    public int sex;
    /**
     * Starts empty rather than null.
     */
    public String feeling = "";
    public int rank;
    /** 等级图标地址 */
    public String rankIcon;
    /** 0 普通帖，1 音乐帖，4 推荐帖 */
    public int postType;
    /**
     * Music fields, filled for music posts (postType 1).
     */
    public String musicId;
    public String musicUrl;
    public String musicName;
    public String singer;
    public String songPicUrl;
    public String lyricUrl;
    public int listenCount;
    /**
     * Recommend fields, filled for recommend posts (postType 4).
     */
    public int recommendTid;
    public String recommendIcon;
    public String recommendTitle;
    public int replyCount;
    public int displayCount;
    public int goodCount;
    /** 1 为当前用户已赞过 */
    public int goodStatus;
    /** 1 为当前用户是管理员 */
    public int adminFlag;
    /** 赞过的人（最近的在前） */
    public List<LikeUser> likers = new ArrayList<LikeUser>();
}
