/*
 * Negative-button handler of TreasureBoxActivity's download prompt: it only dismisses the dialog
 * passed in, so no download or store is opened.
 */
package com.dalvario.app;

import android.content.DialogInterface;

/**
 * 工具箱的“是否下载?”：取消，关闭对话框
 */
final class CancelClickListener2 implements DialogInterface.OnClickListener {
    private final TreasureBoxActivity activity;

    CancelClickListener2(TreasureBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
