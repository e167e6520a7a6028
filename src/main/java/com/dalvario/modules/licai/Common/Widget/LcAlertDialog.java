/*
 * Builds and shows an AlertDialog with a message, an optional title placed left or centered, a
 * confirm button and, unless single-button, a cancel button. Every public show method funnels into
 * one private builder. An optional listener hears which button was pressed.
 */
package com.dalvario.modules.licai.Common.Widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 提示对话框：只有"确定"按钮，或"取消"与"确定"两个按钮
 */
public class LcAlertDialog {

    /**
     * 对话框按钮的回调
     */
    public interface OnDialogActionListener {
        void onConfirm();

        void onCancel();
    }

    private final Context context;
    /**
     * May be null; then the buttons only close the dialog.
     */
    private final OnDialogActionListener listener;
    private AlertDialog dialog;

    public LcAlertDialog(Context context) {
        this(context, null);
    }

    public LcAlertDialog(Context context, OnDialogActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * @param singleButton true 时只有"确定"按钮
     */
    public void show(String message, boolean singleButton) {
        show(message, singleButton, null, false);
    }

    /**
     * 标题居左
     */
    public void showLeftTitle(String message, boolean singleButton, String title) {
        show(message, singleButton, title, false);
    }

    /**
     * 标题居中
     */
    public void showCenterTitle(String message, boolean singleButton, String title) {
        show(message, singleButton, title, true);
    }

    private void show(String message, boolean singleButton, String title, boolean centerTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        // A null title means no title area. A centered title is drawn by its own TextView, set as
        // the custom title.
        if (title != null) {
            if (centerTitle) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Converts 16dp to pixels; at density 2 this gives 32 pixels on the left, top and
                // right, and none below.
                int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
                titleView.setPadding(pad, pad, pad, 0);
                builder.setCustomTitle(titleView);
            } else {
                builder.setTitle(title);
            }
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // With singleButton true there is no cancel button, so this dialog never calls onCancel.
        if (!singleButton) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        // Each call builds a new dialog and keeps only the latest one in dialog.
        dialog = builder.create();
        dialog.show();
    }
}
