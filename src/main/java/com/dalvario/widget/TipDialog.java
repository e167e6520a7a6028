/*
 * Builds a centred confirm/cancel notice from four strings fixed at construction. initViews sizes
 * the window and fills the title, the message and both button labels. initEvents sends clicks from
 * both buttons to onClick, which routes them by view id. With no listener set, either button only
 * dismisses the dialog; with one set, nothing here closes it.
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
 * A centred notice with a title, a message, a confirm and a cancel button; the listener hears the
 * button and closes the dialog itself.
 */
public class TipDialog extends CustomDialog implements View.OnClickListener {
    private final String title;
    private final String message;
    private final String confirmText;
    private final String cancelText;
    private TipListener listener;

    public interface TipListener {
        void onConfirm();

        void onCancel();
    }

    public TipDialog(Context context, String title, String message, String confirmText, String cancelText) {
        super(context, R.style.center_dialog);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_confirm_dialog;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        if (window != null) {
            // The width is 80% of the screen width in pixels, so a 1080 px screen gives an 864 px
            // dialog. The height follows the content, and nothing is sized if the window is null.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView titleText = findView(R.id.tv_confirm_title);
        // A null or empty title hides the title view entirely (GONE), so no blank row takes up
        // space above the message.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        TextView messageText = findView(R.id.tv_confirm_message);
        messageText.setText(message);
        TextView confirmButton = findView(R.id.tv_confirm_ok);
        // Empty or null button texts fall back to the default labels 确定 and 取消.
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
        // Without a listener, both buttons just close the dialog. With one, dismiss is not called
        // here, so the callback decides whether the dialog closes.
        if (listener == null) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm_ok) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
