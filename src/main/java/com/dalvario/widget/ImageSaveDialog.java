/*
 * Bottom sheet on CustomDialog. initViews pins a full-width window to the bottom, and initEvents
 * sends both button taps to onClick, which passes the choice on to the listener.
 */
package com.dalvario.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalvario.app.R;

/**
 * The sheet shown on a long press on a picture: "保存图片" or "取消". The listener decides what to
 * do and dismisses the sheet.
 */
public class ImageSaveDialog extends CustomDialog implements View.OnClickListener {
    private ImageSaveListener listener;

    public interface ImageSaveListener {
        void onSave();

        void onCancel();
    }

    public ImageSaveDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    /**
     * Read only at tap time, so it can be set at any point before the user taps.
     */
    public void setListener(ImageSaveListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_image_save_dialog;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initEvents() {
        findView(R.id.tv_image_save).setOnClickListener(this);
        findView(R.id.tv_image_save_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, either button simply closes the sheet. With one, nothing here
        // dismisses, so onSave and onCancel must close it themselves.
        if (listener == null) {
            dismiss();
        } else if (v.getId() == R.id.tv_image_save) {
            listener.onSave();
        } else {
            // Any id other than the save button is treated as cancel.
            listener.onCancel();
        }
    }
}
