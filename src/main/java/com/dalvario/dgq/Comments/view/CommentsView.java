package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.Comments.model.CommentItem;
import com.dalvario.dgq.Comments.model.CommentsHead;
import com.dalvario.dgq.entity.enums.ListenerType;

import java.util.List;

/**
 * Callbacks from CommentsBiz to the post's comment page.
 */
public interface CommentsView {
    void showHead(CommentsHead head);

    void showComments(List<CommentItem> list, ListenerType type, int endMark);

    void onCommentSent(CommentItem item);

    void showError(String msg);
}
