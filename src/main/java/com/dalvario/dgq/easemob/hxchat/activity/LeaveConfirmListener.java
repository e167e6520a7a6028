/*
 * Runs with a group-sync outcome and acts on whichever GroupsActivity is in
 * GroupsActivity.instance. On success it calls applyExitAnimation, and on failure it shows a short
 * toast.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

/**
 * 群组同步完成（界面线程）：隐藏进度条，成功时重新读取群组列表，失败时提示
 */
final class LeaveConfirmListener implements Runnable {
    private final GroupsActivity.GroupSyncCallback callback;
    private final boolean success;

    LeaveConfirmListener(GroupsActivity.GroupSyncCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        GroupsActivity activity = GroupsActivity.instance;
        // Returns quietly when no screen exists or it is closing, so a late result touches no
        // finished views.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        if (success) {
            activity.applyExitAnimation();
        } else {
            activity.showShortToast("群组同步失败");
        }
    }
}
