/*
 * On confirm, delegates to CommitJobDataActivity.confirmCommit for the stored activity.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 提交确认框：确定后向内荐人提交申请
 */
final class ConfirmCancelListener implements ConfirmDialog.ConfirmListener {
    private final CommitJobDataActivity activity;

    ConfirmCancelListener(CommitJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        CommitJobDataActivity.confirmCommit(activity);
    }
}
