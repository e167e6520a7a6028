/*
 * Receives the result of recording a photo share. Only failures are handled, by logging the status
 * and message under the ShareNewActivity tag; nothing is shown to the user.
 */
package com.dalvario.dgq;

import android.util.Log;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 爱拍拍图片分享次数的记录结果（后台记账，页面不显示）
 */
final class BigViewShareCallback extends HttpCallback {
    private final ShareNewActivity activity;

    BigViewShareCallback(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int status, String msg, Object data) {
        Log.w("ShareNewActivity", "photo share not recorded: " + status + " " + msg);
    }
}
