/*
 * On confirm, sends the seal request for the activity's sealUid, which must be set before the
 * dialog is confirmed. TopicSetCallback reports the result.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 管理员确认封号后，封 sealUid 的号
 */
class SealCallback implements ConfirmDialog.ConfirmListener {
    private final CommentsActivity activity;

    SealCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        activity.networkRequester.request(activity.requestBuilder.buildSeal(activity.sealUid),
                new TopicSetCallback(activity));
    }
}
