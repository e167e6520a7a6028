package com.dalvario.dgq.chat;

import android.media.MediaRecorder;

/**
 * 语音录音：录音按钮按住时按它的音量显示话筒图
 */
public class AudioRecorder {
    private final MediaRecorder recorder;

    public AudioRecorder(MediaRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * 上次取值以来的最大音量（0 到 32767）
     */
    public double getAmplitude() {
        try {
            return recorder.getMaxAmplitude();
        } catch (IllegalStateException e) {
            return 0;
        }
    }
}
