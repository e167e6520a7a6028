package com.dalvario.modules.finance.dagongloan.withdrawals;

import com.dalvario.modules.dagongloan.model.OrderNumber;

/**
 * 提现页（WithdrawalsFragment）的回调
 */
public interface WithdrawalsView {

    /** 领钱失败，显示服务器的说明 */
    void showError(String message);

    /** 领钱已提交，财务打款中 */
    void showPaying(OrderNumber order);

    /** 重新取回的订单；在还款阶段（pid 3）时进还款页 */
    void navigateToRepayment(OrderNumber order);

    /** 取订单失败（pid 为错误码，4 没有订单时回借款入口） */
    void navigateToEntrance(int pid);
}
