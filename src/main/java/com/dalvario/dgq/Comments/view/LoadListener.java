/*
 * Load-more hook for the comments list; it calls CommentsActivity.loadComments with the onload
 * type.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 上拉加载：读下一页回复
 */
class LoadListener implements AutoListView.OnLoadListener {
    private final CommentsActivity activity;

    LoadListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        CommentsActivity.loadComments(activity, ListenerType.onload);
    }
}
