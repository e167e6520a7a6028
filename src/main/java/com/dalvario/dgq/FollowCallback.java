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

    FollowCallback(ChannelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        activity.mark = 0;
        activity.memberCount = Math.max(0, activity.memberCount - 1);
        activity.attentionCount.setText(activity.memberCount + "");
        activity.peopleNumberText.setText(activity.memberCount + "");
        activity.topicText.setText("关注");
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
