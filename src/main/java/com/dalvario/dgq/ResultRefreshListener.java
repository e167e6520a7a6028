/*
 * Pull-down listener that calls RegistrationResultActivity.requestResults with the onRefresh type,
 * to reload the lucky-star list.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 领取报告页列表的刷新：从头取幸运之星
 */
final class ResultRefreshListener implements AutoListView.OnRefreshListener {
    private final RegistrationResultActivity activity;

    ResultRefreshListener(RegistrationResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        RegistrationResultActivity.requestResults(activity, ListenerType.onRefresh);
    }
}
