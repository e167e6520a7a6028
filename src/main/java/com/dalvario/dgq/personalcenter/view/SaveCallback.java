/*
 * Result of a profile save request: on success the shared user info is reloaded, and on error the
 * server's message is shown as a toast.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 保存资料的结果
 */
class SaveCallback extends HttpCallback {
    private final SetIEditorialTwoActivity activity;

    SaveCallback(SetIEditorialTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // Runs for any success response, whatever its status or data.
        BaseApp.userBaseInfos.reload();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        BaseApp.showToast(msg);
    }
}
