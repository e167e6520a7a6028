/*
 * Turns the reply to deleting a post into page state: success toasts, hands the post's position
 * and thid back with RESULT_OK and finishes, while an error leaves the page open and only toasts.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 删除帖子的结果：成功后把帖子所在的位置交回列表，关闭分享页
 */
final class DeleteResultCallback extends HttpCallback {
    private final ShareNewActivity activity;

    DeleteResultCallback(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.showToast("删除成功");
        Intent result = new Intent();
        result.putExtra("position", activity.position);
        result.putExtra("thid", activity.thid);
        // The result is set before finish() so the page that opened this one receives both extras.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        // A null or empty server message falls back to the fixed text 删除失败.
        activity.showToast(msg == null || msg.length() == 0 ? "删除失败" : msg);
    }
}
