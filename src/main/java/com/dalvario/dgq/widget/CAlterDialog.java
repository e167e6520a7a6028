/*
 * Builds the dialog's views once in the constructor, and every show variant funnels into the
 * private show. That method fills the title, message and buttons, stores the listener, and then
 * opens the dialog at 80% of the screen width. The int-type variants turn type 0 into no title and
 * any other value into "提示"; showAlert and setButtons are aliases for that. A click on either
 * button dismisses the dialog first and then reports the result, so the listener may reuse this
 * same dialog.
 */
package com.dalvario.dgq.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvario.app.R;

/**
 * The app's question dialog: an optional title, a message and up to two buttons. The listener gets
 * RESULT_POSITIVE (0) for the first button and RESULT_NEGATIVE (-1) for the second; either closes
 * the dialog. An empty first-button text shows "确定"; an empty second-button text hides that
 * button.
 */
public class CAlterDialog extends Dialog implements View.OnClickListener {
    public static final int RESULT_POSITIVE = 0;
    public static final int RESULT_NEGATIVE = -1;

    private final Context context;
    private TextView titleText;
    private TextView messageText;
    private TextView positiveButton;
    private TextView negativeButton;
    /**
     * Replaced by each show call, so a reused dialog reports only to its latest caller.
     */
    private AlterListener listener;

    public interface AlterListener {
        void onAlterResult(int result);
    }

    public interface AlterResultListener extends AlterListener {
    }

    public CAlterDialog(Context context) {
        super(context, R.style.center_dialog);
        this.context = context;
        setContentView(R.layout.dgq_alter_dialog);
        titleText = (TextView) findViewById(R.id.tv_alter_title);
        messageText = (TextView) findViewById(R.id.tv_alter_message);
        positiveButton = (TextView) findViewById(R.id.tv_alter_positive);
        negativeButton = (TextView) findViewById(R.id.tv_alter_negative);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    /**
     * A message with "确定" and "取消".
     */
    public void showDialog(String message, AlterListener listener) {
        show(null, message, "确定", "取消", listener);
    }

    public void showDialog(String title, String message, String positive, String negative, AlterListener listener) {
        show(title, message, positive, negative, listener);
    }

    /**
     * @param type 0 for a message without a title, any other value adds the title "提示"
     */
    public void showDialog(int type, String message, String positive, String negative, AlterListener listener) {
        show(type == 0 ? null : "提示", message, positive, negative, listener);
    }

    public void showConfirmDialog(String message, AlterListener listener) {
        show(null, message, "确定", "取消", listener);
    }

    public void showAlert(int type, String message, String positive, String negative, AlterListener listener) {
        showDialog(type, message, positive, negative, listener);
    }

    public void setButtons(int type, String message, String positive, String negative, AlterListener listener) {
        showDialog(type, message, positive, negative, listener);
    }

    /**
     * Texts and listener are set before the finishing check, so on a closing activity they change
     * but nothing opens.
     */
    private void show(String title, String message, String positive, String negative, AlterListener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        messageText.setText(message);
        positiveButton.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        if (TextUtils.isEmpty(negative)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negative);
        }
        // Showing a dialog for an activity that is finishing can fail on its window token, so this
        // returns quietly instead.
        if (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing()) {
            return;
        }
        show();
        Window window = getWindow();
        if (window != null) {
            // For example, a screen 1080 px wide gives a dialog 864 px wide; the height follows
            // the content.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback lets the listener open this dialog again without it being
        // closed right after.
        dismiss();
        if (listener != null) {
            // Any view other than the positive button, and here that can only be the second
            // button, reports RESULT_NEGATIVE.
            listener.onAlterResult(v.getId() == R.id.tv_alter_positive ? RESULT_POSITIVE : RESULT_NEGATIVE);
        }
    }

    /**
     * 带标题的提示（日历页的批量提示）；返回对话框本身，调用者接着设它的关闭监听
     */
    public CAlterDialog showAlert(String title, String message, String positive, String negative, AlterListener listener) {
        // Returns this so the caller can go on setting up the same dialog.
        showDialog(title, message, positive, negative, listener);
        return this;
    }
}
