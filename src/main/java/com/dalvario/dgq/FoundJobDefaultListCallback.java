/*
 * Passes the raw job-list response, with the refresh-or-load type it was created for, to
 * FoundJobActivity.onJobListLoaded; it behaves exactly like FoundJobListCallback and adds no
 * handling of its own.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.http.HttpResponse;

/**
 * 工作列表的返回交给 FoundJobActivity.onJobListLoaded（刷新时替换列表，加载时追加）
 */
final class FoundJobDefaultListCallback extends HttpResponse {
    private final FoundJobActivity activity;
    private final ListenerType listenerType;

    FoundJobDefaultListCallback(FoundJobActivity activity, ListenerType listenerType) {
        this.activity = activity;
        this.listenerType = listenerType;
    }

    @Override
    public void handleMessage(Object rs) {
        FoundJobActivity.onJobListLoaded(activity, rs, listenerType);
    }
}
