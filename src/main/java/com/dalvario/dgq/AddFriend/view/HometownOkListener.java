/*
 * OK button of the hometown dialog: it shows a toast and stops until both province and city are
 * chosen. Otherwise it closes the dialog if it is showing and calls applyExitAnimation.
 */
package com.dalvario.dgq.AddFriend.view;

import android.view.View;

/**
 * 选家乡对话框的确定：关掉对话框，再请用户确认所选的家乡
 */
final class HometownOkListener implements View.OnClickListener {
    private final AddFriendActivity activity;

    HometownOkListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.province == null || activity.city == null) {
            activity.showToast("请选择你的家乡");
            return;
        }
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        activity.applyExitAnimation();
    }
}
