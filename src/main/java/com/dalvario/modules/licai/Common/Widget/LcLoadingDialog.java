/*
 * Wraps one indeterminate ProgressDialog that is reused for every showing; each show and hide pair
 * are aliases.
 */
package com.dalvario.modules.licai.Common.Widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class LcLoadingDialog {

    private final ProgressDialog dialog;

    public LcLoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
    }

    /**
     * @param cancelable 能否按返回键取消
     */
    public void showDialog(String message, boolean cancelable) {
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // A touch outside never closes it; only the back key can, and only when cancelable is
        // true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showLoading(String message, boolean cancelable) {
        showDialog(message, cancelable);
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    public void dismissDialog() {
        // Skips dismissing when the dialog is not showing, so hiding it twice does nothing extra.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void hideLoading() {
        dismissDialog();
    }
}
