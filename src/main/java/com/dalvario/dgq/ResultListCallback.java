/*
 * Handles the reply to a lucky-star list request for RegistrationResultActivity. Success passes
 * the load type and data to appendResults, then redraws resultAdapter.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 幸运之星名单的结果：追加进领取报告页的列表
 */
final class ResultListCallback extends HttpCallback {
    private final RegistrationResultActivity activity;
    private final ListenerType type;

    ResultListCallback(RegistrationResultActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.appendResults(type, data);
        activity.resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        // On error the refresh indicator stops and resultList gets a last page size of 0.
        activity.resultList.onRefreshComplete();
        activity.resultList.setLastPageSize(0);
    }
}
