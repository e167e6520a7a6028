/*
 * Holder for one contact-list row, with public profile fields plus private itemType and groupInfo
 * behind getters and setters. String fields start empty and groupInfo starts as an empty nested
 * GroupInfo, so they read non-null before any data is filled.
 */
package com.dalvario.dgq.entity;

/**
 * 通讯录/好友列表的一行；itemType 区分普通行（0）和占位行（1）。
 * groupInfo 为这一名单所在的群（同事的公司、老乡的家乡）。
 */
public class ContactEntity {
    /**
     * Starts at 0, the ordinary row type.
     */
    private int itemType;
    /**
     * 这一行在名单里的编号（翻页时从最大编号往后取）
     */
    public int id;
    public int uid;
    public String nickname = "";
    public String avatar = "";
    public int sex;
    public String signature = "";
    public String phone = "";
    /**
     * This is the nested ContactEntity.GroupInfo, not the domain GroupInfo class.
     */
    private GroupInfo groupInfo = new GroupInfo();

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        // Stores the reference as passed, so a null argument makes getGroupInfo return null.
        this.groupInfo = groupInfo;
    }

    /**
     * 名单所在的群：公司（名称、编号）或家乡，以及群里的人数
     */
    public static class GroupInfo {
        /**
         * The empty-string and zero defaults hold until setters change them.
         */
        private String factoryName = "";
        private int companyId;
        private String hometown = "";
        private int memberCount;

        public String getFactoryName() {
            return factoryName;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getHometown() {
            return hometown;
        }

        public void setHometown(String hometown) {
            this.hometown = hometown;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }
    }
}
