/*
 * Handles the result of a like request sent after the page already showed the like. Success
 * rebinds the header and reloads the first page. Failure rolls back goodStatus and goodCount,
 * rebinds the header and shows a toast.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 赞的结果：成功时重读帖子（赞数和赞过的人来自服务）；失败时撤回页面上先加的赞
 */
class GoodCallback extends HttpCallback {
    private final CommentsActivity activity;

    GoodCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        activity.bindHeader();
        CommentsActivity.loadComments(activity, ListenerType.onRefresh);
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        activity.thread.goodStatus = 0;
        // Undoes the increment already shown; for example, a count of 8 after tapping returns to
        // 7.
        activity.thread.goodCount--;
        activity.bindHeader();
        activity.showToast(msg);
    }
}
