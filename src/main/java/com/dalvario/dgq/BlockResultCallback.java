/*
 * Handles a block request's result. Success shows a toast and finishes the share activity; an
 * error shows a toast with the server message.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 屏蔽的结果：成功后关闭分享页
 */
final class BlockResultCallback extends HttpCallback {
    private final ShareNewActivity activity;

    BlockResultCallback(ShareNewActivity activity, int uid) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.showToast("屏蔽成功");
        activity.finish();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        // A null or empty server message falls back to a generic failure text.
        activity.showToast(msg == null || msg.length() == 0 ? "屏蔽失败" : msg);
    }
}
