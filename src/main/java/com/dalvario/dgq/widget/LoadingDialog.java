/*
 * Builds its layout once. show(message) replaces the text and opens the dialog only when it isn't
 * already showing, and showMessage and showDialog are plain aliases. A touch outside doesn't close
 * it.
 */
package com.dalvario.dgq.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalvario.app.R;

/**
 * A small busy dialog with a message ("正在发布帖子..." and the like); back closes it.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageText;

    public LoadingDialog(Context context) {
        super(context, R.style.center_dialog);
        setContentView(R.layout.dgq_progress_dialog);
        setCanceledOnTouchOutside(false);
        messageText = (TextView) findViewById(R.id.tv_progress_message);
    }

    public void show(String message) {
        messageText.setText(message);
        // A second call while the dialog is open just swaps the text.
        if (!isShowing()) {
            show();
        }
    }

    public void showMessage(String message) {
        show(message);
    }

    public void showDialog(String message) {
        show(message);
    }
}
