/*
 * Loads the next page of the people-I-liked tab when its list scrolls to the end, passing onLoad
 * to the activity's static loader.
 */
package com.dalvario.dgq.like;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 我赞过的人一栏的加载更多
 */
final class IlikeLoadListener implements AutoListView.OnLoadListener {
    private final WhoLikeMeActivity activity;

    IlikeLoadListener(WhoLikeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        WhoLikeMeActivity.loadIlikeData(activity, ListenerType.onLoad);
    }
}
