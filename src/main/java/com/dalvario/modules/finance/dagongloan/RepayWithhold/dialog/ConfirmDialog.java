/*
 * Dialog with a message and a single confirm button whose click only forwards to the listener;
 * nothing here dismisses the dialog, so the listener closes it if needed.
 */
package com.dalvario.modules.finance.dagongloan.RepayWithhold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;

/**
 * 一段提示和"我知道了"按钮的对话框
 */
public class ConfirmDialog extends Dialog {

    /**
     * Fired on each tap of the confirm button.
     */
    public interface ConfirmDialogListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context, String message, final ConfirmDialogListener listener) {
        super(context);
        // The content view must be set before the findViewById calls below, otherwise they find no
        // views.
        setContentView(R.layout.dgd_confirm_dialog);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
        findViewById(R.id.btn_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }
}
