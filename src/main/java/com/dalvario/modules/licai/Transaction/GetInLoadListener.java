/*
 * Forwards the list's load-more event to the presenter with refresh false, which asks for the page
 * after the last one loaded.
 */
package com.dalvario.modules.licai.Transaction;

import com.dalvario.dgq.view.AutoListView;

/**
 * 买入记录上拉加载：取下一页
 */
class GetInLoadListener implements AutoListView.OnLoadListener {
    private final TransactionActivity activity;

    GetInLoadListener(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.presenter.loadGetIn(false);
    }
}
