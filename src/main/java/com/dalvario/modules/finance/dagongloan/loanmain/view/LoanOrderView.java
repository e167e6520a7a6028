/*
 * Callbacks that LoanOrderBiz uses. showError carries the server's error text, and no order is
 * cached on that path.
 */
package com.dalvario.modules.finance.dagongloan.loanmain.view;

import com.dalvario.modules.dagongloan.model.OrderNumber;

/**
 * 借款页面里取订单、申请借款的回调
 */
public interface LoanOrderView {

    /** 取回（或新申请）的订单，已存入 OrderCache；没有订单时为 null */
    void showOrder(OrderNumber order);

    void showError(String msg);
}
