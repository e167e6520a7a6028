/*
 * Forwards the list view's load-more event to NewFansActivity.loadPage with ListenerType.onLoad,
 * so the activity can tell it apart from a refresh.
 */
package com.dalvario.dgq.newfans;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 新的粉丝列表的加载更多
 */
final class OnLoadListenerNewFans implements AutoListView.OnLoadListener {
    private final NewFansActivity activity;

    OnLoadListenerNewFans(NewFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadPage(ListenerType.onLoad);
    }
}
