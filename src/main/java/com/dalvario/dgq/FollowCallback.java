/*
 * Serves two pages: built with a ChannelDetailsActivity it updates the channel header after an
 * unfollow, built with a SetIEditorialActivity it updates the older profile page's follow button.
 * Each constructor sets one field and leaves the other null, and both callbacks check editorial
 * first to pick the page. On both pages the progress view is hidden and the button shown again, on
 * success and on failure.
 */
package com.dalvario.dgq;

import android.view.View;
import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 频道详情：取消关注频道的结果。成功时 mark 为 0、成员数减一、按钮改为“关注”；
 * 失败时按钮回来，提示返回的信息
 */
class FollowCallback extends HttpCallback {
    private final ChannelDetailsActivity activity;
    /** The older profile page's 关注 (a member) */
    private final SetIEditorialActivity editorial;

    FollowCallback(ChannelDetailsActivity activity) {
        this.activity = activity;
        this.editorial = null;
    }

    FollowCallback(SetIEditorialActivity editorial) {
        this.activity = null;
        this.editorial = editorial;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        if (editorial != null) {
            // On the profile page a success marks the member as followed, then redraws the header.
            editorial.myInfo.is_follow = 1;
            editorial.compileProgress.setVisibility(View.GONE);
            editorial.compileIcon.setVisibility(View.VISIBLE);
            editorial.refreshHeader();
            return;
        }
        activity.mark = 0;
        // Clamped at 0: a count already at 0 stays 0 instead of becoming -1.
        activity.memberCount = Math.max(0, activity.memberCount - 1);
        activity.attentionCount.setText(activity.memberCount + "");
        activity.peopleNumberText.setText(activity.memberCount + "");
        activity.topicText.setText("关注");
        done();
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        if (editorial != null) {
            editorial.compileProgress.setVisibility(View.GONE);
            editorial.compileIcon.setVisibility(View.VISIBLE);
            Toast.makeText(editorial, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        done();
    }

    private void done() {
        activity.topicProgress.setVisibility(View.GONE);
        activity.topicText.setVisibility(View.VISIBLE);
    }
}
