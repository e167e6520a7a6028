/*
 * Plain public-field holder; each field keeps its Java default, null or 0, until it is assigned.
 */
package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * 群组的资料（老接口 groupList 的一项：群号、群名、简介、群类型、人数；找工作群组的名字 name 与图片 fullImage）
 */
public class GroupInfo {
    public String groupId;
    public String groupName;
    public String name;
    public String description;
    public String fullImage;
    public int groupType;
    public int members;
}
