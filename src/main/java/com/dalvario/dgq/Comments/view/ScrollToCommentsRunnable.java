/*
 * Selects the list position right after the header views, which is the first reply row; for
 * example, two headers give position 2.
 */
package com.dalvario.dgq.Comments.view;

/**
 * 把列表滚到第一条回复
 */
class ScrollToCommentsRunnable implements Runnable {
    private final CommentsActivity activity;

    ScrollToCommentsRunnable(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.listView.getHeaderViewsCount());
    }
}
