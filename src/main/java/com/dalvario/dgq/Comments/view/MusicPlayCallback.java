/*
 * Handles the song-detail response. MusicParser turns the data into a MusicInfo, and its songLink
 * is copied into the activity's musicInfo. That object is stored in BaseApp's data table and, if a
 * player handler is registered, sent to it as message 0. A null parse goes through onFailure with
 * a not-found message, which resets the play and pause icons and the playing flag.
 */
package com.dalvario.dgq.Comments.view;

import android.os.Handler;
import android.view.View;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dalvario.api.MusicParser;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 歌曲详情回来后把歌交给播放器：播放地址放进页面的 musicInfo，存为 BaseApp 的 "musicInfo"，给
 * "musicPlayerHandler" 发消息 0；取不到时播放控件复原
 */
class MusicPlayCallback extends HttpCallback {
    private final CommentsActivity activity;

    MusicPlayCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        MusicInfo song = MusicParser.parseMusicInfo(data);
        if (song == null) {
            // Reusing onFailure keeps the reset of the icons and musicPlaying in one place.
            onFailure(status, "未找到数据源!", data);
            return;
        }
        // Only songLink is taken from the parsed song; the rest of the activity's musicInfo is
        // kept.
        activity.musicInfo.songLink = song.songLink;
        BaseApp.getInstance().setDataTable("musicInfo", activity.musicInfo);
        Object player = BaseApp.getInstance().getDataTable("musicPlayerHandler", false);
        // With no registered handler, the info is still stored but nothing here starts playback.
        if (player != null) {
            ((Handler) player).obtainMessage(0, activity.musicInfo).sendToTarget();
        }
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        activity.playImage.setVisibility(View.GONE);
        activity.pauseImage.setVisibility(View.VISIBLE);
        activity.musicPlaying = false;
        activity.showToast(msg);
    }
}
