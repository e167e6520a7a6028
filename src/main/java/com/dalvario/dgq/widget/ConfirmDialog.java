package com.dalvario.dgq.widget;

import android.content.Context;

/**
 * The worker-circle question dialog: a message (optionally with a title) and a confirm and a
 * cancel button. The listener hears onSure() when the user confirms; cancel just closes it.
 */
public class ConfirmDialog {
    private final CAlterDialog dialog;

    public interface ConfirmListener {
        void onSure();
    }

    public ConfirmDialog(Context context) {
        dialog = new CAlterDialog(context);
    }

    public void show(String message, ConfirmListener listener) {
        dialog.showDialog(message, adapt(listener));
    }

    public void show(String title, String message, String sure, String cancel, ConfirmListener listener) {
        dialog.showDialog(title, message, sure, cancel, adapt(listener));
    }

    public void show(String message, String sure, String cancel, ConfirmListener listener) {
        dialog.showDialog("", message, sure, cancel, adapt(listener));
    }

    public void showConfirm(String message, ConfirmListener listener) {
        dialog.showConfirmDialog(message, adapt(listener));
    }

    /**
     * A message with its confirm and cancel words
     */
    public void showConfirm(String message, String sure, String cancel, ConfirmListener listener) {
        dialog.showDialog("", message, sure, cancel, adapt(listener));
    }

    public void showConfirm(String title, String message, String sure, String cancel, ConfirmListener listener) {
        dialog.showDialog(title, message, sure, cancel, adapt(listener));
    }

    public void showDialog(String title, String message, String sure, String cancel, ConfirmListener listener) {
        dialog.showDialog(title, message, sure, cancel, adapt(listener));
    }

    /**
     * 一条提示（level 为提示所说的等级），确认和取消两个按钮
     */
    public void showDialog(int level, String message, String sure, String cancel, ConfirmListener listener) {
        dialog.showDialog("", message, sure, cancel, adapt(listener));
    }

    /**
     * 同 showDialog(level, ...)
     */
    public void showMessage(int level, String message, String sure, String cancel, ConfirmListener listener) {
        showDialog(level, message, sure, cancel, listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private static CAlterDialog.AlterListener adapt(final ConfirmListener listener) {
        return new CAlterDialog.AlterListener() {
            @Override
            public void onAlterResult(int result) {
                if (result == CAlterDialog.RESULT_POSITIVE && listener != null) {
                    listener.onSure();
                }
            }
        };
    }

    // The old 打工圈 settings screen hands its confirm over as an OnConfirmDialogListener
    public void show(String message, final com.dalvario.dgq.OnConfirmDialogListener listener) {
        show(message, new ConfirmListener() {
            @Override
            public void onSure() {
                listener.doConfirm();
            }
        });
    }

    // The older calendar's two dialogs (a two-button question, a one-button notice)
    public void showTwoButtonDialog(String title, String message, String sure, String cancel, ConfirmListener listener) {
        show(title, message, sure, cancel, listener);
    }

    public void showSingleButtonDialog(int type, String message, String sure, ConfirmListener listener) {
        dialog.showAlert(type, message, sure, "", adapt(listener));
    }
}
