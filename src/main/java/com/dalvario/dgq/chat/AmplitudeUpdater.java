package com.dalvario.dgq.chat;

/**
 * 录音中每 100 毫秒：累计录音秒数、取音量，交给按钮的 Handler 更新话筒图；录音结束（state 不为 1）或被打断时停止
 */
final class AmplitudeUpdater implements Runnable {
    private final RecordButton button;

    AmplitudeUpdater(RecordButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.recordSeconds = 0f;
        while (button.state == 1) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            button.recordSeconds += 0.1f;
            if (!button.cancelled && button.audioRecord != null) {
                button.amplitude = button.audioRecord.getAmplitude();
                button.handler.sendEmptyMessage(0);
            }
        }
    }
}
