/*
 * Hands a page of the friends list to ThemHereActivity's static handler. It passes along the list
 * view, adapter, backing list and request type captured when the callback was built.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.adapter.AttentionAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 好友（可以 @ 的人）列表返回后交给 ThemHereActivity.onUidListReceived；失败时收起刷新
 */
class ThemHereUidListCallback extends HttpCallback {
    private final ThemHereActivity activity;
    private final AutoListView listView;
    private final AttentionAdapter adapter;
    private final List<UidInfo> array;
    private final ListenerType type;

    ThemHereUidListCallback(ThemHereActivity activity, AutoListView listView, AttentionAdapter adapter, List<UidInfo> array,
            ListenerType type) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.array = array;
        this.type = type;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        ThemHereActivity.onUidListReceived(adapter, listView, array, type, data);
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        // Setting the page size to 0 is the only step on failure; the adapter and the backing list
        // are left untouched.
        listView.setPageSize(0);
    }
}
