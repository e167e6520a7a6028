/*
 * Two-button confirm dialog. Its text is fixed at construction and bound to the views in onCreate.
 * Button taps and cancellation are forwarded to an optional ConfirmDialogListener. Taps do not
 * dismiss the dialog, so the listener has to dismiss it when needed.
 */
package com.dalvario.modules.dagongloan.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;

/**
 * 借款页面的二选一确认框：一段提示、左右两个按钮；cancelable 决定点外面或返回键能否关掉它
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmDialogListener {
        void onLeftClick();

        void onRightClick();

        void onCancel();
    }

    private final String message;
    private final String leftText;
    private final String rightText;
    /**
     * Can be set before or after show, because the click handlers read it at tap time; a null
     * listener turns every button into a no-op.
     */
    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context, String message, String leftText, String rightText, boolean cancelable) {
        super(context);
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        // With cancelable false, back and outside taps do nothing and onCancel never fires, so
        // only the two buttons can react.
        setCancelable(cancelable);
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgd_two_button_confirm_dialog);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
        TextView left = (TextView) findViewById(R.id.btn_confirm_left);
        TextView right = (TextView) findViewById(R.id.btn_confirm_right);
        left.setText(leftText);
        right.setText(rightText);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onLeftClick();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRightClick();
            }
        });
        // Fires only when the dialog is cancelled by back or an outside tap, not when a button is
        // pressed.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (listener != null) listener.onCancel();
            }
        });
    }
}
