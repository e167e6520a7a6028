/*
 * Key listener for the reason popup. Back dismisses the popup and calls clearPopupWindow.
 * Returning true consumes the key, so the activity does not also handle back; other keys, or no
 * popup, return false.
 */
package com.dalvario.dgq;

import android.view.KeyEvent;
import android.view.View;

/**
 * 原因弹窗打开时按返回键：只关闭弹窗
 */
final class PopupKeyListener implements View.OnKeyListener {
    private final CancleRecomProActivity activity;

    PopupKeyListener(CancleRecomProActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.popupWindow != null) {
            activity.popupWindow.dismiss();
            CancleRecomProActivity.clearPopupWindow(activity);
            return true;
        }
        return false;
    }
}
