package com.dalvario.widget.share.model;

/**
 * 一个分享渠道：type 1 QQ 好友、2 QQ 空间、3 微信好友、4 朋友圈、5 二维码；isShow 为 1 时显示；
 * 分享出去的网页地址、标题、说明和图片
 */
public class ShareItem {
    public int type;
    public int isShow;
    public String name;
    public String shareUrl;
    public String title;
    public String desc;
    public String picture;
}
