/*
 * Holds two lazily built dialogs per instance and reuses them, so repeated calls only update text
 * and flags. showLoading opens the loading dialog if it isn't showing, and dismissLoading closes
 * it. A top message appears at the top of the screen without dimming. A single Runnable posted on
 * the main-thread handler closes it after the given seconds, and each new message cancels the
 * pending one first. Both show paths do nothing while the context is a finishing Activity.
 */
package com.dalvario.dgq.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.enums.TopDialogColor;

/**
 * The screen's busy and notice dialogs: a loading dialog with a message, and a coloured message
 * bar at the top of the screen that closes itself after a few seconds.
 */
public class CProgressDialog {
    /**
     * Seconds a top message stays when the caller gives no time.
     */
    private static final int DEFAULT_TOP_SECONDS = 2;

    private final Context context;
    /**
     * Bound to the main looper so the delayed dismissal runs on the UI thread, whatever thread
     * posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog loadingDialog;
    private Dialog topDialog;
    /**
     * One fixed instance, so removeCallbacks can find and cancel the pending dismissal.
     */
    private final Runnable dismissTop = new Runnable() {
        @Override
        public void run() {
            dismissTopMessage();
        }
    };

    public CProgressDialog(Context context) {
        this.context = context;
    }

    private boolean canShow() {
        // Contexts that are not Activities always pass.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /**
     * Shows the loading dialog; cancelWhenDown lets the back key close it.
     */
    public void showLoading(String msg, boolean cancelWhenDown) {
        showLoading(msg, cancelWhenDown, false);
    }

    /**
     * Like showLoading, and a touch outside the dialog closes it too when cancelWhenDown is set.
     */
    public void showLoadingOutside(String msg, boolean cancelWhenDown) {
        showLoading(msg, cancelWhenDown, cancelWhenDown);
    }

    private void showLoading(String msg, boolean cancelable, boolean cancelOutside) {
        if (!canShow()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.center_dialog);
            loadingDialog.setContentView(R.layout.dgq_progress_dialog);
        }
        TextView messageText = (TextView) loadingDialog.findViewById(R.id.tv_progress_message);
        messageText.setText(msg);
        // A null or empty message hides the text line.
        messageText.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelOutside);
        // Calling again while the dialog is showing just updates the text and flags in place.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Dismissal errors, such as when the window has already gone, are printed and
            // swallowed.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void showTopMessage(String msg) {
        showTopMessage(msg, DEFAULT_TOP_SECONDS, TopDialogColor.blue, false);
    }

    /**
     * @param times seconds the message stays
     */
    public void showTopMessage(String msg, int times) {
        showTopMessage(msg, times, TopDialogColor.blue, false);
    }

    public void showTopMessage(String msg, int times, TopDialogColor color) {
        showTopMessage(msg, times, color, false);
    }

    /**
     * @param messigeCancel whether a tap on the message closes it at once
     */
    public void showTopMessage(String msg, boolean messigeCancel) {
        showTopMessage(msg, DEFAULT_TOP_SECONDS, TopDialogColor.blue, messigeCancel);
    }

    private void showTopMessage(String msg, int times, TopDialogColor color, boolean tapToClose) {
        if (!canShow()) {
            return;
        }
        // Cancels the earlier timer so the new text gets its full time: a second 2-second message
        // sent 1.5 s after the first stays until 3.5 s.
        handler.removeCallbacks(dismissTop);
        if (topDialog == null) {
            topDialog = new Dialog(context, R.style.top_message_dialog);
            topDialog.setContentView(R.layout.dgq_top_message);
            Window window = topDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.TOP);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Without clearing the dim flag, the screen behind the bar would darken.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        TextView messageText = (TextView) topDialog.findViewById(R.id.tv_top_message);
        messageText.setText(msg);
        messageText.setBackgroundColor(colorOf(color));
        // The same flag drives outside touches and the tap listener, so with tapToClose false
        // neither kind of tap closes the message.
        topDialog.setCanceledOnTouchOutside(tapToClose);
        if (tapToClose) {
            messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTopMessage();
                }
            });
        } else {
            // Cleared because the reused view may still hold a listener from an earlier call.
            messageText.setOnClickListener(null);
        }
        if (!topDialog.isShowing()) {
            topDialog.show();
        }
        // A times value below 1 is raised to 1 second; 3 gives 3000 ms.
        handler.postDelayed(dismissTop, Math.max(times, 1) * 1000L);
    }

    private void dismissTopMessage() {
        // Also removes the timer when the message is closed by a tap, so nothing stays queued on
        // the handler.
        handler.removeCallbacks(dismissTop);
        if (topDialog != null && topDialog.isShowing()) {
            try {
                topDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static int colorOf(TopDialogColor color) {
        // Null and every colour other than red and gray fall through to the last value.
        if (color == TopDialogColor.red) {
            return Color.parseColor("#e8544c");
        } else if (color == TopDialogColor.gray) {
            return Color.parseColor("#8a8a8a");
        }
        return Color.parseColor("#046fdb");
    }
}
