package com.dalvario.dgq.entity.enums;

/**
 * 找人页的三种名单：通讯录好友、老乡、同事
 */
public enum SearchAndInviteType {
    /**
     * 通讯录
     */
    contacts,
    /**
     * 老乡（同一家乡）
     */
    fellow,
    /**
     * 同事（同一公司）
     */
    colleague
}
