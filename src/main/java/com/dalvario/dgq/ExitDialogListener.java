/*
 * ConfirmDialog listener whose confirm action finishes MyJobDataActivity; it does nothing else.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 资料未保存时确认退出：关闭页面
 */
final class ExitDialogListener implements ConfirmDialog.ConfirmListener {
    private final MyJobDataActivity activity;

    ExitDialogListener(MyJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        activity.finish();
    }
}
