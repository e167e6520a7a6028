/*
 * Refills the channel page's shared member list from a response.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.data.model.ThemManager;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.postList.model.Them;

import java.util.List;

/**
 * 频道详情：频道成员的第一页解析进 themList
 */
class ThemLoadCallback extends HttpCallback {
    private final ChannelDetailsActivity activity;
    private final List<Them> themList;

    ThemLoadCallback(ChannelDetailsActivity activity, List<Them> themList) {
        this.activity = activity;
        this.themList = themList;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        // The list is emptied before parsing, so the response replaces the old members instead of
        // adding to them.
        themList.clear();
        ThemManager.parseThems(themList, data);
    }
}
