/*
 * Applies the result of a follow-channel request to ChannelDetailsActivity. On either outcome,
 * done() hides the progress view and shows the button text again.
 */
package com.dalvario.dgq;

import android.view.View;
import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 频道详情：关注（加入）频道的结果。成功时 mark 为 1、成员数加一、按钮改为“取消关注”；
 * 失败时按钮回来，提示返回的信息
 */
class JoinCallback extends HttpCallback {
    private final ChannelDetailsActivity activity;

    JoinCallback(ChannelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        activity.mark = 1;
        // The count is raised locally rather than fetched again, and both count views get the same
        // value, so 10 becomes 11 in each.
        activity.memberCount++;
        activity.attentionCount.setText(activity.memberCount + "");
        activity.peopleNumberText.setText(activity.memberCount + "");
        activity.topicText.setText("取消关注");
        done();
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        done();
    }

    private void done() {
        activity.topicProgress.setVisibility(View.GONE);
        activity.topicText.setVisibility(View.VISIBLE);
    }
}
