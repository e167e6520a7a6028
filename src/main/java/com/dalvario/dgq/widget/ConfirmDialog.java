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

    public void showConfirm(String title, String message, String sure, String cancel, ConfirmListener listener) {
        dialog.showDialog(title, message, sure, cancel, adapt(listener));
    }

    public void showDialog(String title, String message, String sure, String cancel, ConfirmListener listener) {
        dialog.showDialog(title, message, sure, cancel, adapt(listener));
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
}
