/*
 * Forwards pull-to-refresh to the presenter with refresh true, which reloads page 1 and clears the
 * purchase list on success.
 */
package com.dalvario.modules.licai.Transaction;

import com.dalvario.dgq.view.AutoListView;

/**
 * 买入记录下拉刷新：重新取第 1 页
 */
class GetInRefreshListener implements AutoListView.OnRefreshListener {
    private final TransactionActivity activity;

    GetInRefreshListener(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.presenter.loadGetIn(true);
    }
}
