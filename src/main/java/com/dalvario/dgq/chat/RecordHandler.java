package com.dalvario.dgq.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在界面线程按当前音量更新录音对话框的话筒图
 */
final class RecordHandler extends Handler {
    private final RecordButton button;

    RecordHandler(RecordButton button) {
        super(Looper.getMainLooper());
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        if (button.dialogImage != null) {
            RecordButton.updateDialogImage(button);
        }
    }
}
