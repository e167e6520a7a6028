/*
 * Dialog listener whose confirm asks the activity's presenter to switch the held order to the
 * activity's current continueStatus; cancel does nothing.
 */
package com.dalvario.modules.licai.lcMain;

import com.dalvario.modules.licai.Common.Widget.LcAlertDialog;

/**
 * 确认修改到期处理方式：把页面当前选的方式交给服务器
 */
class ChangeTypeConfirmListener implements LcAlertDialog.OnDialogActionListener {
    private final HavingCommentsActivity activity;

    ChangeTypeConfirmListener(HavingCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Both values are read from the activity at click time, so currentEntity must already be
        // set.
        activity.presenter.changeHandling(activity.currentEntity.orderNumber, activity.continueStatus);
    }

    @Override
    public void onCancel() {
    }
}
