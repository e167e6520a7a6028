/*
 * Centred dialog whose texts are fixed at construction and pushed into the layout by initViews
 * when CustomDialog.onCreate runs. Both buttons go to onClick, which dismisses on its own only
 * when no callback is set; with a callback set, the callback must dismiss. setup() resizes the
 * window and relies on show() having created it.
 */
package com.dalvario.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvario.app.R;

/**
 * A centred confirm dialog with a title, a message, a confirm and a cancel button. The callback
 * decides whether to dismiss it.
 */
public class ConfirmDialog extends CustomDialog implements View.OnClickListener {
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private ConfirmCallback callback;

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText) {
        super(context, R.style.center_dialog);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    /**
     * This and setConfirmCallback store into the same field, so the later call wins.
     */
    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public void setConfirmCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * Sizes the window to 80% of the screen width; call after show().
     */
    public void setup() {
        Window window = getWindow();
        if (window != null) {
            // On a screen 1080 pixels wide the dialog is 864 pixels wide; its height follows the
            // content.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_confirm_dialog;
    }

    @Override
    protected void initViews() {
        TextView titleText = findView(R.id.tv_confirm_title);
        // A null or empty title removes the title row instead of leaving a blank gap.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        TextView messageText = findView(R.id.tv_confirm_message);
        messageText.setText(message);
        TextView confirmButton = findView(R.id.tv_confirm_ok);
        // Null or empty button texts fall back to the default labels.
        confirmButton.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
        TextView cancelButton = findView(R.id.tv_confirm_cancel);
        cancelButton.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
    }

    @Override
    protected void initEvents() {
        findView(R.id.tv_confirm_ok).setOnClickListener(this);
        findView(R.id.tv_confirm_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a callback, any tap just closes the dialog.
        if (callback == null) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.tv_confirm_ok) {
            callback.onConfirm();
        } else {
            // Any id other than the confirm button counts as cancel.
            callback.onCancel();
        }
    }
}
