/*
 * On confirm, sends the feature request for the activity's thread id. TopicSetCallback, shared
 * with the other admin actions, reports the result.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 管理员确认“推荐到热门”后发出请求
 */
class FeatureCallback implements ConfirmDialog.ConfirmListener {
    private final CommentsActivity activity;

    FeatureCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        activity.networkRequester.request(activity.requestBuilder.buildFeature(activity.thid),
                new TopicSetCallback(activity));
    }
}
