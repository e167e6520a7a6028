/*
 * Delivers list data for the helper page and ends whichever list gesture started the request.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 打工圈小助手数据返回：交给 onDataReceived 后刷新列表，并结束列表的刷新或加载状态；失败时提示
 */
final class SignPicsDataCallback extends HttpCallback {
    private final SignPicsActivity activity;
    private final ListenerType type;

    SignPicsDataCallback(SignPicsActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // The list's refresh or load state ends before the data is applied, on success and on
        // error alike.
        finish();
        activity.onDataReceived(type, data);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        finish();
        activity.showToast(msg);
    }

    private void finish() {
        // Any type other than onRefresh is treated as load-more.
        if (type == ListenerType.onRefresh) {
            activity.listView.onRefreshComplete();
        } else {
            activity.listView.onLoadComplete();
        }
    }
}
