package com.dalvario.dgq.Comments.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.Comments.model.CommentItem;
import com.dalvario.dgq.Comments.model.CommentsHead;
import com.dalvario.dgq.Comments.view.CommentsView;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * Loads a post and its replies, and sends a reply.
 */
public class CommentsBiz extends CustomBaseBiz<CommentsView> {

    public CommentsBiz(CommentsView view) {
        super(view);
    }

    public void loadHead(int thid) {
        httpRequestDetail(apiStores.getThreadDetail(thid), new OnRequestCallback<CommentsHead>() {
            @Override
            public void onSuccess(CommentsHead head, Result<CommentsHead> result) {
                if (mvpView != null) mvpView.showHead(head);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (mvpView != null) mvpView.showError(message);
            }
        });
    }

    /**
     * A refresh asks for page 1; a load-more asks for page 2 after the last reply shown.
     */
    public void loadComments(int thid, final ListenerType type, String minPid) {
        int page = type == ListenerType.onRefresh ? 1 : 2;
        httpRequestDetail(apiStores.getCommentList(thid, page, type == ListenerType.onRefresh ? "0" : minPid),
                new OnRequestCallback<List<CommentItem>>() {
                    @Override
                    public void onSuccess(List<CommentItem> list, Result<List<CommentItem>> result) {
                        if (mvpView != null) mvpView.showComments(list, type, result.getEndMark());
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        if (mvpView != null) mvpView.showError(message);
                    }
                });
    }

    public void sendComment(int thid, String message) {
        httpRequestDetail(apiStores.addComment(thid, message), new OnRequestCallback<CommentItem>() {
            @Override
            public void onSuccess(CommentItem item, Result<CommentItem> result) {
                if (mvpView != null) mvpView.onCommentSent(item);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (mvpView != null) mvpView.showError(message);
            }
        });
    }
}
