/*
 * Callbacks through which the repayment presenter reports the loaded order, the user's cards or
 * the need to bind one, and errors.
 */
package com.dalvario.modules.finance.dagongloan.repayment.view;

import java.util.List;

/**
 * 还款页的界面回调（RepaymentPresenter）
 */
public interface RepaymentView {

    /** 还没有还款卡：去绑卡 */
    void showBindCard();

    /** 用户的银行卡列表（getUserBankList） */
    void showBankList(List list);

    /** 订单已绑定的还款卡 */
    void showBoundCards(List list);

    void showError(String message);

    /** 订单取回：0 成功（已存入 OrderCache），其他为错误码（4 没有订单） */
    void onOrderLoaded(int code);

    /** 支付通道和上次不同 */
    void onPayChannelChanged();
}
