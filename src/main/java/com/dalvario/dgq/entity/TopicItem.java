/*
 * One row of the old profile's info tab.
 */
package com.dalvario.dgq.entity;

/**
 * 老个人主页“资料”页签的一行：towntalk 为项名，desc 为内容（TopicAdapter 按这两个字段显示）
 */
public class TopicItem {
    public int tid;
    public String towntalk;
    public String desc;
    public String icon;
    public int members;

    /**
     * Only the label and the content are set; tid, icon and members keep their defaults.
     */
    public TopicItem(String towntalk, String desc) {
        this.towntalk = towntalk;
        this.desc = desc;
    }
}
