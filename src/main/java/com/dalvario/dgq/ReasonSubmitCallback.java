/*
 * Handles the result of submitting a cancel-recommendation reason. Success toasts a confirmation
 * and finishes CancleRecomProActivity. Failure toasts the server's message and leaves the page
 * open.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 取消内荐已提交：提示并关闭页面；失败时提示原因
 */
final class ReasonSubmitCallback extends HttpCallback {
    private final CancleRecomProActivity activity;

    ReasonSubmitCallback(CancleRecomProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        activity.showToast("已取消内荐");
        activity.finish();
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        activity.showToast(msg);
    }
}
