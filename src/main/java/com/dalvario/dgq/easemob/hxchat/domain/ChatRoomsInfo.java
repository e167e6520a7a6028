/*
 * Plain public-field holder; RoomItemClickListener rewrites online_count after a successful join.
 */
package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * 聊天房间：房间号、名称、图片、简介、在线人数、开放时段（0 全天，1 白天，2 夜间）
 */
public class ChatRoomsInfo {
    public String room_id;
    public String name;
    public String image;
    public String description;
    public int online_count;
    public int open_time;
}
