/*
 * When the confirm-success request returns, toasts that the recommendation is confirmed and closes
 * ApplRecomProgressActivity. The reply body is not read.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.http.HttpResponse;

/**
 * 确认内荐成功：提示并关闭进度页
 */
final class RecomSuccessCallback extends HttpResponse {
    private final ApplRecomProgressActivity activity;

    RecomSuccessCallback(ApplRecomProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Object rs) {
        activity.showToast("已确认内荐成功");
        activity.finish();
    }
}
