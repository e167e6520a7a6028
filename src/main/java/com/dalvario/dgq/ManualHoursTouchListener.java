/*
 * Reloads AppealMineActivity's list on pull-down by calling loadData with onRefresh. Only the
 * refresh gesture is handled here.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * “TA希望得到你的回复”下拉刷新：重新取列表
 */
final class ManualHoursTouchListener implements AutoListView.OnRefreshListener {
    private final AppealMineActivity activity;

    ManualHoursTouchListener(AppealMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData(ListenerType.onRefresh);
    }
}
