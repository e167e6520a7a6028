/*
 * Serializable holder for one bank's code and name; SupportBankAdapter shows only bankName.
 */
package com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.Model;

import java.io.Serializable;

/**
 * 支持绑卡的银行（getSupportCardList 的列表项）
 */
public class SupporBank implements Serializable {
    public String bankCode;
    public String bankName;
}
