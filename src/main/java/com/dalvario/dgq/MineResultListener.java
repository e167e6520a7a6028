/*
 * Handles the reply for AppealMineActivity's list. The refresh spinner is stopped on both paths;
 * on success, showResult updates the data before the adapter is notified.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * “TA希望得到你的回复”列表返回：交给 showResult 后刷新列表，并结束刷新状态；失败时提示
 */
final class MineResultListener extends HttpCallback {
    private final AppealMineActivity activity;
    private final ListenerType listenerType;

    MineResultListener(AppealMineActivity activity, ListenerType listenerType) {
        this.activity = activity;
        this.listenerType = listenerType;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.listView.onRefreshComplete();
        activity.showResult(listenerType, data);
        // The adapter is notified after showResult, so the list redraws from the updated data.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.listView.onRefreshComplete();
        activity.showShortToast(msg);
    }
}
