/*
 * Extends ThreadItem with the poster, time, color, location, count and song fields that the old
 * post list and a freshly posted local item carry.
 */
package com.dalvario.dgq.entity;

import com.dalvario.dgq.postList.model.ThreadItem;

/**
 * 老接口帖子列表里的一条帖子，与圈子帖子列表的 ThreadItem 同一字段；
 * 刚发的帖子在本地加进列表时还带发帖人、时间、背景色和歌曲
 */
public class PostItem extends ThreadItem {
    public int userId;
    public String nickname;
    public String imagePath;
    public String time;
    public String color;
    public String city;
    public String towntalk;
    public int favorCount;
    public int commentCount;
    public int postType;
    public String songId;
    public String songName;
    public String singer;
}
