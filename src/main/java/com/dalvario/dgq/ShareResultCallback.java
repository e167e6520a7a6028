/*
 * Handles the server's reply to a share record. Success toasts and closes the share page; an error
 * only toasts.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 分享记录的结果：关掉加载框；爱拍拍图片的分享再记一次图片分享；然后关闭分享页
 */
final class ShareResultCallback extends HttpCallback {
    private final ShareNewActivity activity;

    ShareResultCallback(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.removeLoadingDialog();
        // Only shares started from the big-view adapter, matched without regard to case, send a
        // second image-share record before the page closes.
        if ("BigViewAdapater".equalsIgnoreCase(activity.fromWhere)) {
            ShareNewActivity.sendBigViewShare(activity);
        }
        activity.showToast("分享成功");
        activity.finish();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        // On error the share page stays open, and an empty message falls back to a generic failure
        // text.
        activity.removeLoadingDialog();
        activity.showToast(msg == null || msg.length() == 0 ? "分享失败" : msg);
    }
}
