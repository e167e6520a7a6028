/*
 * Plain public-field holder; isOwner defaults to 0, which marks a non-owner.
 */
package com.dalvario.dgq.entity;

/**
 * 群成员（老接口 groupMembers）：isOwner 为 1 的是群主
 */
public class GroupMemberEntity {
    public int uid;
    public String author;
    public String fullAvatar;
    public int sex;
    public int isOwner;
}
