/*
 * Forwards the list's pull-up load-more event to AboutListActivity.loadData, tagged
 * ListenerType.onLoad so the request is told apart from a refresh.
 */
package com.dalvario.dgq.aboutMe.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 在乎我的：上拉加载下一页
 */
final class MineLoadListener implements AutoListView.OnLoadListener {
    private final AboutListActivity activity;

    MineLoadListener(AboutListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadData(ListenerType.onLoad);
    }
}
