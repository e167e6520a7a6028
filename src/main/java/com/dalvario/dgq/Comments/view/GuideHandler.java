/*
 * Main-looper handler for the first-visit guide. Message 1 reveals the comment edit box once,
 * clears the in-memory flag and saves false under KEY, so later visits skip the guide.
 */
package com.dalvario.dgq.Comments.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 新手引导（what 1）：第一次进帖子详情时把回复框亮出来，并记下已引导过
 */
class GuideHandler extends Handler {
    static final String KEY = "is_first_type_guide_comments_activity";
    private final CommentsActivity activity;

    GuideHandler(CommentsActivity activity) {
        // Bound to the main looper, so the view change runs on the UI thread whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skipped if the guide was already handled or the activity is finishing, so a late message
        // makes no view changes after the user has left.
        if (msg.what == 1 && activity.firstGuideShown && !activity.isFinishing()) {
            activity.firstGuideShown = false;
            activity.sp.putBoolean(KEY, false);
            activity.commentEditBox.setVisibility(View.VISIBLE);
        }
    }
}
