/*
 * Callbacks that TransactionPresenter drives for two paged lists. The view owns both lists and the
 * withdrawal page number. After each load the presenter calls the loaded callback and then the
 * notify callback.
 */
package com.dalvario.modules.licai.Transaction.view;

import com.dalvario.modules.licai.Transaction.Model.TransactionEntity;

import java.util.List;

/**
 * 交易记录页的界面回调（TransactionPresenter）：买入记录（get-in）和取出记录（go-out）两个列表
 */
public interface TransactionView {

    /** 买入记录列表（适配器显示的那个，取回的记录加在里面） */
    List<TransactionEntity> getGetInList();

    void onGetInListLoaded(List<TransactionEntity> result);

    void notifyGetInChanged();

    void onGetInError(String msg);

    /** 取出记录列表（适配器显示的那个） */
    List<TransactionEntity> getGoOutList();

    void onGoOutListLoaded(List<TransactionEntity> result);

    void notifyGoOutChanged();

    void onGoOutError(String msg);

    /** 取出记录要取的页（从 1 起） */
    int getGoOutPage();

    /**
     * Called only after a full withdrawal page has loaded.
     */
    void nextGoOutPage();

    /** 取出记录分页状态：isFinish 没有更多，flag 1 显示已到底 */
    void setGoOutLoadState(boolean isFinish, int flag);
}
