package com.dalvario.dgq.entity.enums;

/**
 * 音乐播放状态
 */
public enum MusicPlayerStatus {
    /**
     * 停止
     */
    stop,
    /**
     * 播放中
     */
    playing,
    /**
     * 暂停
     */
    pause
}
