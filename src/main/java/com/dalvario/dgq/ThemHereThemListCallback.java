/*
 * Hands a page of the mentions list to ThemHereActivity's static handler. It passes along the list
 * view, adapter, backing list and request type captured when the callback was built.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.adapter.ThemAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.postList.model.Them;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * @ 了我的列表返回后交给 ThemHereActivity.onThemListReceived；失败时收起刷新
 */
class ThemHereThemListCallback extends HttpCallback {
    private final ThemHereActivity activity;
    private final AutoListView listView;
    private final ThemAdapter adapter;
    private final List<Them> array;
    private final ListenerType type;

    ThemHereThemListCallback(ThemHereActivity activity, AutoListView listView, ThemAdapter adapter, List<Them> array,
            ListenerType type) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.array = array;
        this.type = type;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        ThemHereActivity.onThemListReceived(adapter, listView, array, type, data);
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        // Setting the page size to 0 is the only step on failure; the adapter and the backing list
        // are left untouched.
        listView.setPageSize(0);
    }
}
