/*
 * On confirmation, onSure passes the activity to AddFriendActivity.updateHometown; this class does
 * nothing on cancel.
 */
package com.dalvario.dgq.AddFriend.view;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 确认家乡后保存并提交
 */
final class ConfirmCallback implements ConfirmDialog.ConfirmListener {
    private final AddFriendActivity activity;

    ConfirmCallback(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        AddFriendActivity.updateHometown(activity);
    }
}
