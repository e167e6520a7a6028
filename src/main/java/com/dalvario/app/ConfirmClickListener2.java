/*
 * Positive-button handler of TreasureBoxActivity's download prompt. The which fixed at
 * construction, not the button pressed, selects one of four static TreasureBoxActivity actions,
 * and the dialog is dismissed afterwards in every case.
 */
package com.dalvario.app;

import android.content.DialogInterface;

/**
 * 工具箱的“是否下载?”：确定。which 0 360手机助手，1 工友圈，2 综合工时（下载安装包），3 百度手机助手
 */
final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    private final TreasureBoxActivity activity;
    private final int which;

    ConfirmClickListener2(TreasureBoxActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        // Values outside 0 to 3 fall to default, so the click only closes the dialog.
        switch (which) {
            case 0:
                TreasureBoxActivity.open360Store(activity);
                break;
            case 1:
                TreasureBoxActivity.openWorkingCircle(activity);
                break;
            case 2:
                TreasureBoxActivity.downloadComprehensive(activity);
                break;
            case 3:
                TreasureBoxActivity.openBaiduStore(activity);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
