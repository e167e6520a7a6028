/*
 * Plain public-field holder; members is a count and createTime is a long.
 */
package com.dalvario.dgq.entity;

/**
 * 群组资料（老接口 groupInfo）：群号、群名、图标、人数、简介、所在城市、创建时间（秒）
 */
public class GroupIntroduceEntity {
    public String groupId;
    public String name;
    public String fullImage;
    public int members;
    public String description;
    public String city;
    public long createTime;
}
