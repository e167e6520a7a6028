/*
 * Handles taps on the share page's lower grid. It checks who owns the post before it looks at the
 * position.
 */
package com.dalvario.dgq;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.base.BaseApp;

/**
 * 分享页下排：自己的帖子只有“删除”；评论列表来的只有“举报”；其他为“举报”和“屏蔽”
 */
final class ShareGridItemClickListener2 implements AdapterView.OnItemClickListener {
    private final ShareNewActivity activity;

    ShareGridItemClickListener2(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the viewer's uid matches the post owner's, every position deletes the post. Otherwise
        // position 0 runs the page's exit animation, position 1 asks to confirm blocking, and
        // other positions do nothing.
        if (activity.uid == BaseApp.userBaseInfos.uid) {
            ShareNewActivity.requestDelete(activity, activity.thid);
        } else if (position == 0) {
            activity.applyExitAnimation();
        } else if (position == 1) {
            ShareNewActivity.showBlockConfirm(activity);
        }
    }
}
