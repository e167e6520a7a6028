package com.dalvario.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvario.app.R;

/**
 * A sheet at the bottom of the screen with a title, two choices and a cancel button. An empty
 * title is hidden; empty choice texts show "拍照" and "从相册选择" (the picture source sheet).
 * The listener is told which button was tapped; the dialog stays open until the listener
 * dismisses it.
 */
public class ActionSheetDialog extends CustomDialog implements View.OnClickListener {
    private String title;
    private String firstText;
    private String secondText;
    private ActionSheetListener listener;

    /**
     * Callbacks for the three buttons. Screens name them after their own choices, so each button
     * calls every name for it; a screen overrides the names it uses.
     */
    public static abstract class ActionSheetListener {
        /** First choice. */
        public void onFirstClick() {
        }

        public void onPositive() {
        }

        public void onCamera() {
        }

        public void onCameraSelected() {
        }

        public void onDelete() {
        }

        public void onDeleteClick() {
        }

        /** Second choice. */
        public void onSecondClick() {
        }

        public void onNegative() {
        }

        public void onGallery() {
        }

        public void onPhotoSelected() {
        }

        public void onBlacklist() {
        }

        public void onBlacklistClick() {
        }

        /** Cancel button. */
        public void onCancel() {
        }

        public void onCancelClick() {
        }

        public void onCancelSelected() {
        }
    }

    public ActionSheetDialog(Context context, String title, String firstText, String secondText) {
        super(context, R.style.bottom_dialog);
        this.title = title;
        this.firstText = TextUtils.isEmpty(firstText) ? "拍照" : firstText;
        this.secondText = TextUtils.isEmpty(secondText) ? "从相册选择" : secondText;
    }

    public void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    public void setActionListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    public void setActionSheetListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_action_sheet;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView titleText = findView(R.id.tv_action_sheet_title);
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        TextView firstButton = findView(R.id.tv_action_sheet_first);
        firstButton.setText(firstText);
        TextView secondButton = findView(R.id.tv_action_sheet_second);
        secondButton.setText(secondText);
    }

    @Override
    protected void initEvents() {
        findView(R.id.tv_action_sheet_first).setOnClickListener(this);
        findView(R.id.tv_action_sheet_second).setOnClickListener(this);
        findView(R.id.tv_action_sheet_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_action_sheet_first) {
            listener.onFirstClick();
            listener.onPositive();
            listener.onCamera();
            listener.onCameraSelected();
            listener.onDelete();
            listener.onDeleteClick();
        } else if (id == R.id.tv_action_sheet_second) {
            listener.onSecondClick();
            listener.onNegative();
            listener.onGallery();
            listener.onPhotoSelected();
            listener.onBlacklist();
            listener.onBlacklistClick();
        } else if (id == R.id.tv_action_sheet_cancel) {
            listener.onCancel();
            listener.onCancelClick();
            listener.onCancelSelected();
        }
    }
}
