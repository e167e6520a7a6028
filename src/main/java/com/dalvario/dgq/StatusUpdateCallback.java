/*
 * On a response handled here, it confirms the interview status change with a toast and closes the
 * recommendation progress page.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.http.HttpResponse;

/**
 * 面试状态已更新：提示并回到面试管理
 */
final class StatusUpdateCallback extends HttpResponse {
    private final RecomProgressActivity activity;

    StatusUpdateCallback(RecomProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Object rs) {
        activity.showToast("操作成功");
        activity.finish();
    }
}
