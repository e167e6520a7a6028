/*
 * Confirm handler that deletes either the whole post or one reply, chosen by activity.isPostReply
 * when the user confirms. It closes the more-options dialog and sends the matching delete request
 * with a loading message. On success, a post delete disables refresh and finishes the activity,
 * while a reply delete clears the selection, switches back to post-level replies and reloads the
 * first page. Failures only show a toast.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 确认删除后：删帖子（成功后页面关掉，不再刷新）或删选中的那条回复（成功后重读回复）
 */
class DeleteCallback implements ConfirmDialog.ConfirmListener {
    private final CommentsActivity activity;

    DeleteCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        if (activity.moreDialog != null && activity.moreDialog.isShowing()) {
            activity.moreDialog.cancel();
        }
        // Copied to a final local because the anonymous callback runs later, after isPostReply may
        // have changed.
        final boolean post = activity.isPostReply;
        String url = post ? activity.requestBuilder.buildDeleteRequest(activity.thid)
                : activity.requestBuilder.buildDeleteReply(activity.comments.get(activity.selectedIndex).pid);
        activity.networkRequester.requestWithLoading(url, "正在删除...", new HttpCallback() {
            @Override
            public void onSuccess(int status, String msg, Object data) {
                activity.showToast("删除成功");
                if (post) {
                    CommentsActivity.disableRefresh(activity);
                    activity.finish();
                } else {
                    // Resetting the selection to -1 and isPostReply to true makes the next delete
                    // or reply target the post rather than an index that no longer exists.
                    activity.selectedIndex = -1;
                    activity.isPostReply = true;
                    CommentsActivity.loadComments(activity, ListenerType.onRefresh);
                }
            }

            @Override
            public void onFailure(int status, String msg, Object data) {
                activity.showToast(msg);
            }
        });
    }
}
