/*
 * Handles the result of submitting a recommender application. Success toasts a fixed waiting
 * notice and closes the page; failure toasts the server's message and keeps the page open.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 内荐人申请提交：成功后提示等待审核并关闭页面，失败时提示原因
 */
final class SubmitCallback extends HttpCallback {
    private final ApplRecomOneActivity activity;

    SubmitCallback(ApplRecomOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        activity.showToast("申请已提交，请耐心等待审核");
        activity.finish();
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        activity.showToast(msg);
    }
}
