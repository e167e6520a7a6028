package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * 群组列表的一项（老接口 groupList）：群号、群名、简介、群类型、人数
 */
public class GroupInfo {
    public String groupId;
    public String groupName;
    public String description;
    public int groupType;
    public int members;
}
