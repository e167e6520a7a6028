/*
 * After a listen is recorded, increments the local listen count and displays it; for example, 12
 * becomes 13人听过. onFailure is not overridden here.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 音乐帖记了一次收听：收听人数加一
 */
class PlayStateCallback extends HttpCallback {
    private final CommentsActivity activity;

    PlayStateCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        activity.musicListenCount++;
        activity.listenCountText.setText(activity.musicListenCount + "人听过");
    }
}
