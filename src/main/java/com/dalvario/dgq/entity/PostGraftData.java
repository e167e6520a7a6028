/*
 * Draft of a plain post; sList starts empty, not null.
 */
package com.dalvario.dgq.entity;

/**
 * 普通帖草稿：内容、是否匿名和逗号连接的图片路径
 */
public class PostGraftData {
    /** 1 为匿名 */
    public int isanonymity;
    public String post_content;
    /** 图片路径，以逗号分隔 */
    public String sList = "";
}
