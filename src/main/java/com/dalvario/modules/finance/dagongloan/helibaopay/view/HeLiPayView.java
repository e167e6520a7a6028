/*
 * Callbacks in an SMS pair and a payment pair, each with a success method taking a JSON string and
 * a failure method taking a message.
 */
package com.dalvario.modules.finance.dagongloan.helibaopay.view;

/**
 * 合利宝支付（HeLiPayBiz）的回调：短信验证码、确认支付的结果（原样的返回串）或失败说明
 */
public interface HeLiPayView {

    void setSmsCode(String json);

    void smsError(String msg);

    void paySuccess(String json);

    void payError(String msg);
}
