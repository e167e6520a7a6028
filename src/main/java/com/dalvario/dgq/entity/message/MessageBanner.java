package com.dalvario.dgq.entity.message;

/**
 * 消息列表顶部的横幅（初始化接口 results.message_banner）。type 2 为纯图片横幅。
 */
public class MessageBanner {
    public int id;
    public int type;
    public String picture;
    public String icon;
    public String title;
    public String title_color;
    public String desc;
    public String tips;
    public String tips_color;
    public String tips_bg_color;
    public String jump_url;
}
