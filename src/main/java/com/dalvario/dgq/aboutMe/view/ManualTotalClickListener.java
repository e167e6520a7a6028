/*
 * Receives the HTTP result for one page of the list of people who care about me and hands it to
 * AboutListActivity. On success it ends the pull-to-refresh state and passes the data, with the
 * ListenerType of the request, to showResult. On failure it ends both the refresh and the
 * load-more state and shows the message.
 */
package com.dalvario.dgq.aboutMe.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 在乎我的一页的结果：结束刷新/加载，交给页面的 showResult
 */
final class ManualTotalClickListener extends HttpCallback {
    private final AboutListActivity activity;
    private final ListenerType type;

    ManualTotalClickListener(AboutListActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.listView.onRefreshComplete();
        activity.showResult(type, data);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.listView.onRefreshComplete();
        // The error path closes both indicators because it does not consult type. The success path
        // closes only the refresh one.
        activity.listView.onLoadComplete();
        activity.showToast(msg);
    }
}
