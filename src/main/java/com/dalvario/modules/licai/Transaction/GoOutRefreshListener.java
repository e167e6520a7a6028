/*
 * Pull-to-refresh resets the activity's withdrawal page to 1 before loading, and page 1 makes the
 * presenter clear the list on success.
 */
package com.dalvario.modules.licai.Transaction;

import com.dalvario.dgq.view.AutoListView;

/**
 * 取出记录下拉刷新：从第 1 页重新取
 */
class GoOutRefreshListener implements AutoListView.OnRefreshListener {
    private final TransactionActivity activity;

    GoOutRefreshListener(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.goOutPage = 1;
        activity.presenter.loadGoOut();
    }
}
