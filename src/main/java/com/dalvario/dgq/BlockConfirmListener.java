/*
 * On confirm, delegates to ShareNewActivity.blockUser with the activity's current uid.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 确认屏蔽这个人
 */
final class BlockConfirmListener implements ConfirmDialog.ConfirmListener {
    private final ShareNewActivity activity;

    BlockConfirmListener(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        ShareNewActivity.blockUser(activity, activity.uid);
    }
}
