package com.dalvario.dgq.entity;

/**
 * 打工圈小助手的一项：type 0 为头部的系统消息（标题、链接），1 为签到图片（标题、图片、时间）；签到页的一条推荐（福利、兑吧、
 * 话题）：标题、图片、地址，sort 为它在页面上的排法（1 为宽的一格）
 */
public class SystemMessage {
    public int type;
    public String title;
    public String url;
    public String image;
    public String adddate;
    public int sort;
}
