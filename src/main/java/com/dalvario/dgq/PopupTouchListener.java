/*
 * Touch listener for the reason popup. An ACTION_OUTSIDE event dismisses the popup, calls
 * clearPopupWindow and consumes the touch; any other event returns false and passes through.
 */
package com.dalvario.dgq;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点到原因弹窗外面：关闭弹窗
 */
final class PopupTouchListener implements View.OnTouchListener {
    private final CancleRecomProActivity activity;

    PopupTouchListener(CancleRecomProActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE && activity.popupWindow != null) {
            activity.popupWindow.dismiss();
            CancleRecomProActivity.clearPopupWindow(activity);
            return true;
        }
        return false;
    }
}
