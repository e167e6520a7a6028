/*
 * Callbacks the held-order screen implements to receive order details, the result of a handling
 * change, and error or message text.
 */
package com.dalvario.modules.licai.lcMain.view;

import com.dalvario.modules.licai.lcMain.Model.MineMoneyEntity;

/**
 * 持有中的理财订单详情（HavingCommentsActivity）的界面回调
 */
public interface HavingCommentsView {

    /** 订单详情取回（MineMoneyEntity） */
    void bindEntity(Object object);

    void showMessage(String message);

    /** 修改到期处理方式的结果（returnCode 0 成功） */
    void handleUpdateResult(MineMoneyEntity entity);

    void showError(String error);
}
