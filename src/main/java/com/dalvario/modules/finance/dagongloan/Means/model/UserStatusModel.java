/*
 * Status holder for the four profile sections, each pairing an int status with its display label;
 * being Serializable lets it travel as an Intent or Bundle extra.
 */
package com.dalvario.modules.finance.dagongloan.Means.model;

import java.io.Serializable;

/**
 * 借款资料四部分的完成状态（0 未完成）和显示的说明文字
 */
public class UserStatusModel implements Serializable {
    public int idCardStatus;
    public String idCardStatusLabel;
    public int companyStatus;
    public String companyStatusLabel;
    public int contactsStatus;
    public String contactsStatusLabel;
    public int mobileStatus;
    public String mobileStatusLabel;
}
