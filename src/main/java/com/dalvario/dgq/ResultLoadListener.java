/*
 * Pull-up listener that asks RegistrationResultActivity.requestResults for more lucky-star results
 * with the onLoad type.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 领取报告页列表的加载更多
 */
final class ResultLoadListener implements AutoListView.OnLoadListener {
    private final RegistrationResultActivity activity;

    ResultLoadListener(RegistrationResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        RegistrationResultActivity.requestResults(activity, ListenerType.onLoad);
    }
}
