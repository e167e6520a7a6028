/*
 * Sure button of the reason popup. It copies reasonCode into the reason field, then dismisses the
 * popup and calls clearPopupWindow.
 */
package com.dalvario.dgq;

import android.view.View;

/**
 * 原因弹窗的“确定”：选中的原因填到原因一栏，关闭弹窗
 */
final class PopupSureListener implements View.OnClickListener {
    private final CancleRecomProActivity activity;

    PopupSureListener(CancleRecomProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no reason chosen, the field keeps its old text, but the popup is still closed.
        if (activity.reasonCode != null) {
            activity.reasonText.setText(activity.reasonCode);
        }
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
        CancleRecomProActivity.clearPopupWindow(activity);
    }
}
