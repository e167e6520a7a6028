/*
 * Keeps at most one MediaPlayer in a public field. Every method is synchronized, so a blocking
 * play on a worker thread and playOrPause or stop from elsewhere run one at a time; a stop issued
 * during prepare waits until play returns. play always releases the previous player before
 * building a new one.
 */
package com.dalvario.dgq.music;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 发帖页试听歌曲用的播放器：play 加载并播放一个地址，playOrPause 切换，stop 释放
 */
public class MusicPlayer {
    public MediaPlayer mediaPlayer;

    /**
     * 加载 url 并播放；可在子线程调用（prepare 会阻塞）
     */
    public synchronized void play(String url) {
        // Releasing the earlier player first ensures only one track is ever held.
        stop();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // After any failure the field is null again, so a later playOrPause does nothing.
            stop();
        }
    }

    public synchronized void playOrPause() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            // start or pause in a state that does not allow it throws, and that is only logged
            // here.
            e.printStackTrace();
        }
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                // stop throws in some player states; catching it lets release below still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            // Clearing the field makes later calls see that no player exists.
            mediaPlayer = null;
        }
    }
}
