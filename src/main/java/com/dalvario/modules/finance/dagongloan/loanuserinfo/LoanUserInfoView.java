/*
 * Callbacks through which the carrier verification requests report a sent code, an updated order
 * or an error.
 */
package com.dalvario.modules.finance.dagongloan.loanuserinfo;

import com.dalvario.modules.dagongloan.model.OrderNumber;

/**
 * 手机（运营商）认证页面的回调
 */
public interface LoanUserInfoView {

    /** 短信验证码已发出 */
    void onCodeSent();

    /** 认证提交成功，order 是更新后的订单（已存入 OrderCache） */
    void onOrderUpdated(OrderNumber order);

    void showError(String msg);
}
