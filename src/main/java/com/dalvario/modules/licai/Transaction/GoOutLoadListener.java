/*
 * Asks the presenter to load the withdrawal page the activity currently holds; the presenter
 * advances that page after each full page.
 */
package com.dalvario.modules.licai.Transaction;

import com.dalvario.dgq.view.AutoListView;

/**
 * 取出记录上拉加载：取页面记着的下一页
 */
class GoOutLoadListener implements AutoListView.OnLoadListener {
    private final TransactionActivity activity;

    GoOutLoadListener(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.presenter.loadGoOut();
    }
}
