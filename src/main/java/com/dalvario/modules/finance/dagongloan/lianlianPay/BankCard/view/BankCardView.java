/*
 * Callbacks for the bank-card binding page. Whether a card number can be bound arrives either as
 * the payment page url or as the server's reason, and the supported-bank list arrives as a list.
 */
package com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.view;

import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.Model.SupporBank;

import java.util.List;

/**
 * 绑卡页和支持银行列表的界面回调（SupportBankBiz）
 */
public interface BankCardView {

    void showToast(String msg);

    /** 卡号可以绑定：url 为绑卡的支付页面 */
    void bindCardSupport(String url);

    /** 卡号不支持：服务器的说明 */
    void bindCardNotSupport(String msg);

    /** 支持的银行列表 */
    void getBankListData(List<SupporBank> bankDatas);
}
