package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * 找工作群组的资料
 */
public class GroupInfo {
    public String groupId;
    public String name;
    public String description;
    public String fullImage;
    public int members;
}
