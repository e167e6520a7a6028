/*
 * On success it passes a new empty Them list and the response data to
 * ChannelDetailsActivity.showThemAvatars; failures fall to HttpCallback's own handling, since only
 * onSuccess is overridden.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.postList.model.Them;

import java.util.ArrayList;

/**
 * 频道详情：成员头像一栏（最多 4 个）交给 ChannelDetailsActivity.showThemAvatars
 */
class AvatarLoadCallback extends HttpCallback {
    private final ChannelDetailsActivity activity;

    AvatarLoadCallback(ChannelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        ChannelDetailsActivity.showThemAvatars(activity, new ArrayList<Them>(), data);
    }
}
