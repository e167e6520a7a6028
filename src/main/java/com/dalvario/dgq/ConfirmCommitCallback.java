/*
 * Response handler for the final commit. Without inspecting the result object, it shows the
 * waiting-for-confirmation toast and finishes the activity.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.http.HttpResponse;

/**
 * 确认提交成功：内荐流程已启动，提示并关闭页面
 */
final class ConfirmCommitCallback extends HttpResponse {
    private final CommitJobDataActivity activity;

    ConfirmCommitCallback(CommitJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Object rs) {
        activity.showToast("提交成功，请等待内荐人确认");
        activity.finish();
    }
}
