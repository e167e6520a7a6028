/*
 * Single public field; when it is never set it stays null.
 */
package com.dalvario.modules.finance.dagongloan.cache;

/**
 * 借款联系人配置：选联系人列表下方的说明文字
 */
public class ContactsConfig {
    public String contactsDesc;
}
